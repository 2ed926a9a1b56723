/*
 * Holds one puzzle set's id, title and PuzzleSetState, with the state starting as COMING_SOON.
 * Four query methods each test for one state, so an item that is COMING_SOON answers false to all
 * of them.
 */
package com.nordatro.bendy;

public final class PuzzleSetItem {
	
	private final int id;
	private String title;
	private PuzzleSetState state;
	
	public PuzzleSetItem(
			final int id, 
			final String title) {
		
		super();
		
		this.id = id;
		this.title = title;
		this.state = PuzzleSetState.COMING_SOON;
	}
	
	public final int getId() {
		return this.id;
	}
	
	public final String getTitle() {
		return this.title;
	}
	
	public final void setState(final PuzzleSetState state) {
		this.state = state;
	}
	
	public final Boolean isFree() {
		return state == PuzzleSetState.FREE;
	}
	
	public final Boolean isChecking() {
		return state == PuzzleSetState.CHECKING_IAB;
	}
	
	public final Boolean isBought() {
		return state == PuzzleSetState.BOUGHT;
	}
	
	public final Boolean isAvailable() {
		return state == PuzzleSetState.AVAILABLE;
	}
	
}
