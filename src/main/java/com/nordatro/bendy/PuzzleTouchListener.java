package com.nordatro.bendy;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on the puzzle into letter-view actions. The first touch inside the grid starts the
 * puzzle timer. In trace mode a touch starts a trace, moves continue it, and lifting the finger
 * saves progress in the background. In tap mode each tap either completes a word or plays a miss
 * sound. Every event is consumed.
 */
final class PuzzleTouchListener implements View.OnTouchListener {

	final PuzzleActivity activity;

    PuzzleTouchListener(PuzzleActivity activity) {
        this.activity = activity;
    }

	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {

		if(activity.letterView.isInGrid(event)) {

            if (activity.timer == null) {
                activity.timer = new ElapsedTimer();
            }

			switch(event.getActionMasked()) {

				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
				{
					if(activity.letterView.isTraceMode()) {
                        // A new touch while a trace is still active saves the old trace's progress
                        // before the new one starts.
                        if (activity.letterView.isTracing()) {
                            new SaveProgressTask(activity).execute();
                        }
						activity.letterView.startTrace(event);
					} else {						
						boolean newWord = activity.letterView.tapLetter(event);						
						// A tap that completes a word saves progress; any other tap plays the
						// miss sound.
						if(newWord) {
                            new SaveProgressTask(activity).execute();
						} else {
                            activity.playSound(3);
						}
					}
				}
				break;
					
				case MotionEvent.ACTION_MOVE:
				{
					activity.letterView.continueTrace(event);
				}
				break;
				
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				{
					if(activity.letterView.isTraceMode()) {
                        new SaveProgressTask(activity).execute();
					}
				}
				break;
			}
			
		} else {
			
			// Leaving the grid during a trace ends the trace and saves it. Outside the grid,
			// touches are otherwise ignored.
			if(activity.letterView.isTraceMode() && activity.letterView.isTracing()) {
				// moved out of letters
				Log.v("PuzzleActivity", "onTouch: moved out of grid at " + event.toString());
				activity.letterView.endTrace();
                new SaveProgressTask(activity).execute();
			}
			
		}
		
		// Returning true claims the whole gesture, so later move and up events also come here.
		return true;
	}
}
