/*
 * Pairs a puzzle word's text with the TextView that shows it on the puzzle screen.
 */
package com.nordatro.bendy;

import android.widget.TextView;

public final class WordHolder {

	public String text;
	public TextView view;
	final PuzzleActivity activity;

	public WordHolder(PuzzleActivity activity)
	{
		this.activity = activity;
	}
}
