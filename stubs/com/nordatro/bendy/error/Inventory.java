/*
 * Part of the stand-in for the store's in-app billing (see IabHelper): the products owned.
 */
package com.nordatro.bendy.error;

import java.util.HashMap;
import java.util.Map;

public final class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.a(), purchase);
    }

    /** null when the product is not owned */
    public Purchase getPurchase(String productId) {
        return purchases.get(productId);
    }

    @Override
    public String toString() {
        return "Inventory: " + purchases.keySet();
    }
}
