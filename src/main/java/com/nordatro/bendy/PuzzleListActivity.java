/*
 * Shows the puzzles of one set. onCreate reads the set id and level, either from the intent or
 * from a saved bundle, and wires item clicks. onResume starts LoadPuzzleListTask whenever
 * puzzleList is still null. A finished puzzle's score arrives in onActivityResult. If the list is
 * loaded, the matching PuzzleInfo and the adapter are updated at once; if not, the score is parked
 * in the pending fields. findPuzzle does the lookup by id.
 */
package com.nordatro.bendy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import java.util.List;

public class PuzzleListActivity
	extends BendyActivity {
	
	protected LoadingDialog loadingDialog = new LoadingDialog(this);	
	
	ListView listView;
	
	int puzzleSetId;
	int level;
	int maxX; // grid size of the set's puzzles, from the first one
	int maxY;
	
	/**
	 * Set, together with pendingPuzzleId and pendingScore, when a score arrives before puzzleList
	 * exists. Each onCreate resets it to false.
	 */
	Boolean hasPendingScore = false;
	int pendingPuzzleId;
	int pendingScore;
	
	int selectedPosition;
	int scrollPosition;
	int itemCount;
	
	/**
	 * Stays null until loaded. onResume treats null as the signal to start loading, and findPuzzle
	 * returns null while it is null.
	 */
	List<PuzzleInfo> puzzleList = null;
	PuzzleListAdapter puzzleAdapter = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		loadingDialog.show();
		Log.v("PuzzleListActivity", "onCreate");
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puzzlelist);
        
		hasPendingScore = false;

		if (savedInstanceState == null) {
			
			Log.v("PuzzleListActivity", "onCreate - savedInstanceState is null");    	
	        Bundle extras = getIntent().getExtras(); 
	        // Without extras, onCreate returns before listView is found, and puzzleSetId and level
	        // keep their default of 0.
	        if(extras == null) {
	            return;
	        } else {
	        	this.puzzleSetId = extras.getInt("id");
	        	this.level = extras.getInt("level");
	        }
	        
		} else {
			
			Log.v("PuzzleListActivity", "onCreate - savedInstanceState is not null");
			this.puzzleSetId = savedInstanceState.getInt("PUZZLESET");
			this.level = savedInstanceState.getInt("PUZZLELEVEL");
		}
        
        this.listView = this.findViewById(R.id.listPuzzle);
        this.listView.setOnItemClickListener(new PuzzleListItemClickListener(this));
    }    
    
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	Log.v("PuzzleListActivity", "onActivityResult");
    	
    	// Only request code 0 with RESULT_OK is handled. A RESULT_CANCELED from an unfinished
    	// puzzle changes nothing.
    	if (requestCode == 0) { 
    		if (resultCode == RESULT_OK) {
    			
    			// Missing extras default to 0 for both the score and the id.
    			int bestScore = data.getIntExtra("score", 0);
    			int puzzleId = data.getIntExtra("id", 0);
    			PuzzleInfo puzzle = this.findPuzzle(puzzleId);
    			
    			if (puzzle == null) { // puzzle list hasn't been loaded yet but PuzzleActivity already returned a result
                   Log.v("PuzzleListActivity", "onActivityResult puzzle is null for id " + puzzleId);
                   
                   this.hasPendingScore = true;
                   this.pendingPuzzleId = puzzleId;
                   this.pendingScore = bestScore;
    			} else { 
    				Log.v("PuzzleListActivity", "onActivityResult score is " + bestScore);
                   
	                // Both the PuzzleInfo object and the adapter's entry are updated, and then the
	                // list is redrawn.
	                puzzle.setScore(bestScore);
	                
	                this.puzzleAdapter.updateScore(puzzleId, bestScore);
	                this.puzzleAdapter.notifyDataSetChanged();
    			}
                
    		}
    		
    	} 
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
		Log.v("PuzzleListActivity", "onResume puzzleList = " + this.puzzleList);
		
		// A new task is started on every resume for as long as this field stays null.
		if (this.puzzleList == null) { // if the activity had been destroyed
			Log.v("PuzzleListActivity", "onResume: create new puzzle list");
			
			new LoadPuzzleListTask(this).execute();
			
		}
    }
    
	@Override
	public void onDestroy() {
		Log.v("PuzzleListActivity", "onDestroy");
		
		super.onDestroy();

		if (loadingDialog != null) {
			try { loadingDialog.dismiss(); } catch (Exception ex) { ex.printStackTrace(); }
		}
	}  
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.v("PuzzleListActivity", "onSaveInstanceState");
		
		if (outState != null) {
			outState.putInt("PUZZLESET", this.puzzleSetId);
			outState.putInt("PUZZLELEVEL", this.level);
		}
		
		super.onSaveInstanceState(outState);
	}	
	
    /**
     * A linear search that returns the first PuzzleInfo with the given id. It returns null when
     * the list is not loaded or no id matches, for example id 9 in a list with ids 1 to 5.
     */
    PuzzleInfo findPuzzle(final int puzzleId) {
    	
    	PuzzleInfo retVal = null;
    	
    	if (this.puzzleList == null) {
    		retVal = null;
    	} else {
    		
    		int pos = 0;
    		boolean foundIt = false;
    		
    		while (foundIt == false && pos < this.puzzleList.size()) {
            	if (puzzleId == this.puzzleList.get(pos).getId()) {
            		foundIt = true;
            	} else {
            		pos++;
            	}
            }
    		
            if (foundIt) {
            	retVal = this.puzzleList.get(pos);
            } else {
               retVal = null;	
            }
    	}
    	
    	return retVal;
    }

}
