/*
 * Holds one row's title, score and checkmark views so that getView can skip lookups.
 */
package com.nordatro.bendy;

import android.widget.ImageView;
import android.widget.TextView;

final class PuzzleRowHolder {

	public TextView title;
	public TextView score;
	public ImageView checkmark;
}
