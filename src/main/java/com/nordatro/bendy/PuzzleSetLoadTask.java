/*
 * Loads the set list from the database in the background and gives each entry a state based on
 * GamePreferences and its index. Then, on the UI thread, it builds the adapter, shows the prompt
 * text, calls loadIab and dismisses the loading dialog. Any exception during loading is printed,
 * and onPostExecute still runs with the list as it stands. doInBackground always returns null.
 */
package com.nordatro.bendy;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

final class PuzzleSetLoadTask
	extends AsyncTask {

	final PuzzleSetActivity activity;

	PuzzleSetLoadTask(
			final PuzzleSetActivity activity) {
		
		super();
		this.activity = activity;
	}
	
	@Override
	protected final Cursor doInBackground(final Object... params) {
		
		return loadPuzzleSets();
	}
	
	private Cursor loadPuzzleSets() {
		
		try {
			final DatabaseHelper helper = activity.getDatabaseHelper();
			activity.puzzleSets = helper.loadPuzzleSets(activity.getDatabase());
			
			// check buy status
			GamePreferences prefs = new GamePreferences(activity);
			
			// Puzzle set index 1 is the free set
			((PuzzleSetItem) activity.puzzleSets.get(1)).setState(PuzzleSetState.FREE);
			
			// The loop assigns a state to every entry, index 1 included.
			for (int i = 0; i < activity.puzzleSets.size(); i++) {
				
				final int setId = ((PuzzleSetItem) activity.puzzleSets.get(i)).getId();
				
				Log.v("PuzzleSetActivity", "Checking puzzle set entry # " + i + " with id = "
						+ setId + " user purchase = " + prefs.isPurchased(setId));

				if (prefs.isPurchased(setId)) {
					
					((PuzzleSetItem) activity.puzzleSets.get(i)).setState(PuzzleSetState.BOUGHT);
					
				} else {
					// Unbought entries at indexes 0 to 3 become AVAILABLE; later ones become
					// COMING_SOON. For example, an unbought entry at index 5 is COMING_SOON.
					if (i < 4) {
						((PuzzleSetItem) activity.puzzleSets.get(i)).setState(PuzzleSetState.AVAILABLE);
					} else {
						((PuzzleSetItem) activity.puzzleSets.get(i)).setState(PuzzleSetState.COMING_SOON);
					}
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		
	   super.onPostExecute(result);
		
       // Construct an adapter and pass it to the view
	   activity.puzzleSetAdapter = new PuzzleSetAdapter(activity,
			                                    activity.puzzleSets);
       
	   // onPostExecute runs on the UI thread, so the views can be changed here.
	   activity.listView.setAdapter(activity.puzzleSetAdapter);
	   
       final TextView textSelect = activity.findViewById(R.id.textSelectPuzzleSet);
       textSelect.setVisibility(View.VISIBLE);
       
       // Called only after the adapter exists, because the emulator path in loadIab updates that
       // adapter.
       activity.loadIab();
       
       try { activity.loadingDialog.dismiss(); } catch (Exception ex) { ex.printStackTrace(); }
	}
	
	

}
