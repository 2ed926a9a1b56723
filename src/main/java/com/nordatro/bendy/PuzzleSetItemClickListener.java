/*
 * Reacts to a tap on a set row. A bought set opens PuzzleListActivity with the set's id, its title
 * and the activity's level. An unbought set with an id of 4 or less starts buyPuzzle, unless a
 * purchase is running or the adapter item is being checked. Any higher id shows the coming-soon
 * message.
 */
package com.nordatro.bendy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PuzzleSetItemClickListener 
	implements AdapterView.OnItemClickListener {

	final PuzzleSetActivity activity;

	PuzzleSetItemClickListener(
			final PuzzleSetActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, 
			final int position, long id) {
		
		PuzzleSetItem row = (PuzzleSetItem) activity.puzzleSets.get(position);            
        final int setId = row.getId();
        
        if (row.isBought()) {
        	
        	Intent intent = new Intent();
        	// The target is named by a class string within this package.
        	intent.setClassName(activity.getPackageName(), activity.getPackageName() + ".PuzzleListActivity");
        	intent.putExtra("id", setId);
        	intent.putExtra("title", row.getTitle());
        	intent.putExtra("level", activity.level);
	        
        	activity.startActivity(intent);
	    
        } else {
			
			if (setId <= 4) {
				
				// This adapter lookup uses setId as the index, while the row above was taken by
				// position.
				if (activity.purchasing == false 
						&& ((PuzzleSetItem) activity.puzzleSetAdapter.getItem(setId)).isChecking() == false) {
					activity.buyPuzzle(setId);
				}
				
			} else {
				
			   final String msg = String.valueOf(activity.getResources().getText(R.string.strComingSoon));
			   activity.showMessage(msg);
			}
			
        }
		
	}

}
