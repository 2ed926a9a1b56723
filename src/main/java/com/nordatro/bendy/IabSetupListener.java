/*
 * Receives the end of the billing setup that PuzzleSetActivity.loadIab starts, and only logs the
 * result. On failure it logs and returns early. On success it logs only while the activity still
 * holds a billing helper.
 */
package com.nordatro.bendy;

import android.util.Log;

import com.nordatro.bendy.error.IabResult;
import com.nordatro.bendy.error.OnIabSetupFinishedListener;

final class IabSetupListener implements OnIabSetupFinishedListener {

	final PuzzleSetActivity activity;

	IabSetupListener(
			final PuzzleSetActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onIabSetupFinished(IabResult result) {
		
		if (result.isSuccess() != true) {
			// Oh noes, there was a problem.
			Log.v("PuzzleSetActivity", "onIabSetupFinished(): Problem setting up in-app billing: " + result);
			return;
		} else {
			
			if (activity.billingHelper != null) {
			   Log.v("PuzzleSetActivity", "onIabSetupFinished(): Iab helper setup successful");
			}
		}
	}

}
