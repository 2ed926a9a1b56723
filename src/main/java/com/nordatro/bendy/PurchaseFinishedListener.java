/*
 * Handles the end of a purchase flow launched by PuzzleSetActivity.buyPuzzle. It first clears the
 * activity's purchasing flag and stores the returned purchase. If billing is still set up, a real
 * failure just dismisses the loading dialog. Otherwise the set is recorded as purchased in
 * GamePreferences, marked BOUGHT in the list adapter, and the dialog is dismissed.
 */
package com.nordatro.bendy;

import android.util.Log;

import com.nordatro.bendy.error.IabResult;
import com.nordatro.bendy.error.OnIabPurchaseFinishedListener;
import com.nordatro.bendy.error.Purchase;

final class PurchaseFinishedListener
	implements OnIabPurchaseFinishedListener {

	final PuzzleSetActivity activity;

	PurchaseFinishedListener(
			final PuzzleSetActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		Log.v("PuzzleSetActivity", "listenPurchaseFinished with result: " + result.getMessage());
    	
		// This is cleared before any result check, so a later item click can start a new purchase
		// even after an error.
		this.activity.purchasing = false;
		this.activity.purchase = purchase;

		if (purchase == null) {
			Log.v("PuzzleSetActivity", "purchase is null");
    	} else {
    		Log.v("PuzzleSetActivity", "purchase is " + purchase.toString());
    	}
		
		if (activity.billingHelper != null) { // if user hasn't quit

			// response 7: item already owned
	    	if (result.isFailure() && result.getResponse() != 7) { 
    		
	    		Log.v("PuzzleSetActivity", "Error purchasing: " + result.getMessage());
			
				try { //dismiss the loading. 
					activity.loadingDialog.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
	    	} else {
	    		
	    		PuzzleSetActivity.afterPurchase();
	    		
				if (result.isSuccess() || result.getResponse() == 7) {
					
					int setId;
					// When no purchase object came back, for example with response 7, the set id
					// falls back to buyingSetId, which buyPuzzle stored. Otherwise the id is
					// parsed from the purchase through getSetId.
					if (purchase == null) {
						setId = activity.buyingSetId; 
					} else {
						setId = Integer.valueOf(PuzzleSetActivity.getSetId(purchase.a()));
					}
					
					Log.v("PuzzleSetActivity", "Successfully purchased puzzle set id " + setId);
				
					GamePreferences prefs = new GamePreferences(activity);
					prefs.setPurchased(setId);						
					activity.puzzleSetAdapter.setPurchaseHandler(setId, PuzzleSetState.BOUGHT);
					activity.puzzleSetAdapter.notifyDataSetChanged();
					
				} 
				
				try {
					activity.loadingDialog.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
	       } // end error checking
		}
		
	}

}
