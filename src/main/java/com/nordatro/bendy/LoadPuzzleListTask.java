/*
 * Loads the puzzle list for the activity's puzzle set and level off the UI thread, then shows it
 * on the UI thread. The background step replaces activity.puzzleList and copies each puzzle's
 * stored score onto it. onPostExecute builds the adapter over that same list, takes the grid size
 * from the first puzzle, applies any pending score, and dismisses the loading dialog. The task
 * returns no cursor; results travel only through activity fields.
 */
package com.nordatro.bendy;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

final class LoadPuzzleListTask extends AsyncTask<Object, Void, Cursor> {

  final PuzzleListActivity activity;

  // background
  @Override
  protected final Cursor doInBackground(Object... params) {
    return loadPuzzles();
  }

  // UI thread
  @Override
  protected final void onPostExecute(Cursor param) {
    super.onPostExecute(param);

    // populate list view
    activity.puzzleAdapter = new PuzzleListAdapter(activity, activity.puzzleList);
    activity.listView.setAdapter(activity.puzzleAdapter);

    // Grid bounds come from the first puzzle only; on an empty list, maxX and maxY keep their
    // previous values.
    if (!activity.puzzleList.isEmpty() && activity.puzzleList.get(0) != null) {
      activity.maxX = activity.puzzleList.get(0).getMaxX();
      activity.maxY = activity.puzzleList.get(0).getMaxY();
    }

    // A pending score is set on the PuzzleInfo and through the adapter, then the list is redrawn;
    // if its puzzle id is not in the new list, nothing changes.
    if (activity.hasPendingScore) {
        Log.v("PuzzleListActivity", "onPostExecute saving score for puzzle " +activity.pendingPuzzleId);

        PuzzleInfo info = activity.findPuzzle(activity.pendingPuzzleId);
        if (info != null) {
        info.setScore(activity.pendingScore);
        activity.puzzleAdapter.updateScore(activity.pendingPuzzleId, activity.pendingScore);

        activity.puzzleAdapter.notifyDataSetChanged();
        }
    }

    try {
        activity.loadingDialog.dismiss();
    } catch (Exception e) {
        e.printStackTrace();
    }
  }  // end onPostExecute

  LoadPuzzleListTask(PuzzleListActivity puzzleListActivity) {
    activity = puzzleListActivity;
  }

  private Cursor loadPuzzles() {
    try {
      try {
      activity.puzzleList = activity.getDatabaseHelper().loadPuzzles(activity.getDatabase(), activity.puzzleSetId, activity.level);

      // get the scores
      GamePreferences store = new GamePreferences(activity);
      for (int i=0; i<activity.puzzleList.size(); i++) {
          long id = activity.puzzleList.get(i).getId();
          activity.puzzleList.get(i).setScore(store.getScore(id));
      }
      } catch (Exception e) {
        e.printStackTrace();
        // an empty list, so that onPostExecute shows no puzzles instead of a missing or older list
        activity.puzzleList = new ArrayList<PuzzleInfo>();
      }
    } finally {
    }
    return null;
  }  // end loadPuzzles
}
