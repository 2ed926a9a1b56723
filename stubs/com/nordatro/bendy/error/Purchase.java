/*
 * Part of the stand-in for the store's in-app billing (see IabHelper): one owned product.
 */
package com.nordatro.bendy.error;

public final class Purchase {

    private final String productId;
    private final int purchaseState;

    Purchase(String productId, int purchaseState) {
        this.productId = productId;
        this.purchaseState = purchaseState;
    }

    /** 0 when bought */
    public int getPurchaseState() {
        return purchaseState;
    }

    /** the product id it was bought under */
    public String a() {
        return productId;
    }

    @Override
    public String toString() {
        return "Purchase: " + productId + " (state " + purchaseState + ")";
    }
}
