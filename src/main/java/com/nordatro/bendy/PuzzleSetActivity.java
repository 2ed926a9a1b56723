/*
 * Lists puzzle sets and sells them through in-app billing. onCreate shows the loading dialog and
 * starts PuzzleSetLoadTask. That task fills puzzleSets, builds the adapter and then calls loadIab
 * to create the billing helper. Item clicks reach buyPuzzle through PuzzleSetItemClickListener.
 * buyPuzzle launches the purchase flow, and PurchaseFinishedListener then records the set as
 * bought. Activity results go to the billing helper first, and onDestroy disposes of the helper.
 */
package com.nordatro.bendy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordatro.bendy.error.IabHelper;
import com.nordatro.bendy.error.OnIabPurchaseFinishedListener;
import com.nordatro.bendy.error.Purchase;

import java.util.ArrayList;
import java.util.List;

public class PuzzleSetActivity
	extends BendyActivity {
	
	ListView listView;
	/**
	 * Raw list of PuzzleSetItem entries. PuzzleSetLoadTask replaces it from its background thread.
	 */
	List puzzleSets = new ArrayList();
	
	PuzzleSetAdapter puzzleSetAdapter;
	
	int buyingSetId; // for tracking if we're buying an item set.
	
	int level = 0;
	protected LoadingDialog loadingDialog = new LoadingDialog(this);
	
	// MARK: IAB
	Boolean purchasing = false;
	Purchase purchase;
	/**
	 * Null until loadIab creates it and again after onDestroy. PurchaseFinishedListener treats
	 * null as the user having left.
	 */
	IabHelper billingHelper = null;
    OnIabPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);
    AdapterView.OnItemClickListener  itemClickListener =  new PuzzleSetItemClickListener(this);
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog.show(); // show the dialog immediately
        
        setContentView(R.layout.puzzleset);

        this.listView = this.findViewById(R.id.listGameSet);
        this.listView.setOnItemClickListener(itemClickListener);
        
        new PuzzleSetLoadTask(this).execute();
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
    	Log.v("PuzzleSetActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    	
    	// With no billing helper, the result is dropped, and the parent's handling is skipped as
    	// well.
    	if (billingHelper != null) {
    		if (!billingHelper.handleActivityResult(requestCode,  resultCode,  data)) { 
    			// if IAB helper did not handle this
    			Log.v("PuzzleSetActivity", "onActivityResult not handled by IABUtil.  dismiss loading dialog");

    			try { loadingDialog.dismiss(); } catch (Exception ex) { ex.printStackTrace(); }

    			// call parent
    			super.onActivityResult(requestCode, resultCode, data); 
    		} else {
    			Log.v("PuzzleSetActivity", "onActivityResult handled by IABUtil.");
    		}
    	}
    }    
    
    @Override
	public void finish() {
		// Result code 2 is set on every exit that goes through finish.
		this.setResult(2);
		super.finish();
	} 
	
	@Override
	protected void onDestroy(){
	   super.onDestroy();

		// Disposed and then nulled, so later purchase callbacks see null and skip their list
		// updates.
		if (billingHelper != null) {
			try { 
				billingHelper.dispose(); 
			} catch (Exception ex) { 
				ex.printStackTrace(); 
			}
			
			billingHelper = null;
		}
		
		if (loadingDialog != null) {
			try { loadingDialog.dismiss(); } catch (Exception ex) { ex.printStackTrace(); }
		}	
	}

	public final void buyPuzzle(final int puzzleSetId) {
		
		Log.v("PuzzleSetActivity", "BuyPuzzle for puzzleset id " + puzzleSetId);
		
		// Stored before anything else, so PurchaseFinishedListener can fall back to it when no
		// purchase object is returned.
		this.buyingSetId = puzzleSetId;
		
		// On an emulator the set is marked bought in the adapter only. Nothing is saved to
		// GamePreferences and no loading dialog is shown.
		if (BendyActivity.isEmulator()) {
			
			Log.v("PuzzleSetActivity", "isEmulator, set as bought");
			this.puzzleSetAdapter.setPurchaseHandler(puzzleSetId, PuzzleSetState.BOUGHT);
			this.puzzleSetAdapter.notifyDataSetChanged();
			
		} else {
			
			this.loadingDialog.show();
			
			// The set id is passed as the flow's extra string, alongside the product id that
			// getProductId returns.
			String setId = String.valueOf((puzzleSetId));
			String skuName = getProductId(puzzleSetId);
			
			Log.v("PuzzleSetActivity", "BuyPuzzle launching purchase flow for " + skuName);

			this.billingHelper.launchPurchaseFlow(this, skuName, "inapp", this.purchaseListener, setId);
		}
	}

	void loadIab() {
		// On an emulator, set 1 is marked free in the adapter and no billing helper is created
		// here.
		if (BendyActivity.isEmulator()) {

			this.puzzleSetAdapter.setPurchaseHandler(1, PuzzleSetState.FREE);
			this.puzzleSetAdapter.notifyDataSetChanged();

		} else if (this.billingHelper != null) {

			Log.v("PuzzleSetActivity", "LoadIAB(): IAB helper already created;  do nothing and return");

		} else {

			Log.v("PuzzleSetActivity", "LoadIAB(): Creating IAB helper.");

			// IabSetupListener receives the result of the setup.
			this.billingHelper = new IabHelper(this, this.getPublicKey());
			this.billingHelper.startSetup(new IabSetupListener(this));
		}
	}

	// called when a purchase flow ends without error
	static void afterPurchase() {
		Log.v("PuzzleSetActivity", "afterPurchase");
	}
}
