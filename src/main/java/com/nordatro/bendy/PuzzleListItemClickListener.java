/*
 * Opens the puzzle screen for a tapped row. It passes the puzzle's id, title and saved score, plus
 * the list-wide grid size, as extras, and starts the screen for a result with request code 0.
 */
package com.nordatro.bendy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PuzzleListItemClickListener implements AdapterView.OnItemClickListener {

	final PuzzleListActivity activity;

	PuzzleListItemClickListener(PuzzleListActivity puzzleListActivity) {
		activity = puzzleListActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The chosen position is stored on the activity before the item is read.
		activity.selectedPosition = position;
		PuzzleInfo selection = activity.puzzleList.get(activity.selectedPosition);

		Intent intent = new Intent();
		intent.setClassName(activity.getPackageName(), activity.getPackageName()+".PuzzleActivity");
		intent.putExtra("id", selection.getId());
		intent.putExtra("title", selection.getTitle());
		intent.putExtra("maxx", activity.maxX);
		intent.putExtra("maxy", activity.maxY);
		intent.putExtra("score", selection.getScore());
		activity.startActivityForResult(intent, 0);
	}

}
