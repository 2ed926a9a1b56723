/*
 * Handles the result of an inventory query by bringing the stored purchase flags up to date.
 */
package com.nordatro.bendy;

import android.util.Log;

final class InventoryListener implements com.nordatro.bendy.error.QueryInventoryListener {

    // Callback when we're finished querying what we already own

    final MainActivity activity;

    InventoryListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onQueryInventoryFinished(com.nordatro.bendy.error.IabResult result, com.nordatro.bendy.error.Inventory inventory) {

        // Nothing is done if the activity has already released its billing helper.
        if (activity.billingHelper != null) {

        if (result.isFailure() == true) {

            Log.v("MainActivity", "Failed to query inventory: " + result.getMessage());

        } else {

            Log.v("MainActivity", "Query inventory was successful with result " + result.getMessage());

            GamePreferences gamePrefs = new GamePreferences(activity);

            // Only puzzle sets 2 to 4 are checked. Each set's product id comes from
            // MainActivity.getProductId, and set 1 is always treated as owned by GamePreferences.
            for(int i = 2; i <= 4; i++) {

                try {
                    com.nordatro.bendy.error.Purchase purchase = inventory.getPurchase(MainActivity.getProductId(i));

                    // When the inventory has no purchase for a set, its stored flag is left
                    // unchanged.
                    if(purchase != null) {
                        int state = purchase.getPurchaseState();

                        Log.v("MainActivity", "for puzzle id " + i + " purchase state = " + state);

                        // A state of 0 marks the set as purchased. Any other state removes a
                        // stored purchase, so for example state 1 turns a bought set back to
                        // unbought.
                        if(state == 0) {
                            gamePrefs.setPurchased(i);
                        } else {
                            gamePrefs.clearPurchased(i);
                        }
                    }
                } catch(Exception e) {
                    Log.v("MainActivity", "failure for set " + i + " with inventory " + inventory);
                    e.printStackTrace();
                }
            }
        }
        }
    }
}
