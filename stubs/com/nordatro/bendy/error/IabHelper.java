/*
 * Stand-in for the store's in-app billing helper: the store's billing service can't be had here.
 * It answers unpaid: setup and the inventory query succeed, the inventory holds nothing, and a
 * purchase fails at once as billing unavailable (response 3). Only a test's own call to
 * setOwnedForTest can mark a product owned; then the inventory holds it and buying it succeeds.
 */
package com.nordatro.bendy.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class IabHelper {

    private static final Set<String> owned = new HashSet<String>();

    public IabHelper(Context context, String key) {
    }

    /** For tests only: the products owned from now on, replacing any marked before. */
    public static void setOwnedForTest(String... productIds) {
        synchronized (owned) {
            owned.clear();
            owned.addAll(Arrays.asList(productIds));
        }
    }

    private static boolean isOwned(String productId) {
        synchronized (owned) {
            return owned.contains(productId);
        }
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void queryInventory(QueryInventoryListener listener) {
        Inventory inventory = new Inventory();
        synchronized (owned) {
            for (String productId : owned) {
                inventory.addPurchase(new Purchase(productId, 0));
            }
        }
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
    }

    /** No store is here, so the flow reports at once, from the caller's thread. */
    public void launchPurchaseFlow(Activity activity, String productId, String type,
            OnIabPurchaseFinishedListener listener, String payload) {
        if (isOwned(productId)) {
            listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(productId, 0));
        } else {
            listener.onIabPurchaseFinished(new IabResult(3, "Billing unavailable"), null);
        }
    }

    /** It starts no activity, so it handles no result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
