/*
 * Reacts to the end of in-app billing setup. A failed setup is only logged. On success, if the
 * activity still has a billing helper, it asks that helper to query inventory, and the activity's
 * inventory listener receives the result.
 */
package com.nordatro.bendy;

import android.util.Log;

final class BillingSetupListener implements com.nordatro.bendy.error.OnIabSetupFinishedListener {

    final MainActivity activity;

    BillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onIabSetupFinished(com.nordatro.bendy.error.IabResult result) {
        if(!result.isSuccess()) {
             Log.v("MainActivity", "onIabSetupFinished(): Problem setting up in-app billing: " + result);
        } else {
            if (activity.billingHelper != null) {
                Log.v("MainActivity", "onIabSetupFinished(): Iab helper setup successful. Start query inventory.");
                activity.billingHelper.queryInventory(activity.inventoryListener);
            }
        }
    }
}
