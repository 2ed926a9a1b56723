/*
 * The states a puzzle set row can be in, each tested by one of PuzzleSetItem's query methods.
 */
package com.nordatro.bendy;

public enum PuzzleSetState {
	FREE,
	CHECKING_IAB,
	BOUGHT,
	AVAILABLE,
	COMING_SOON
}
