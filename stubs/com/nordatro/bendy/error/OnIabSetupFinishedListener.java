/*
 * Part of the stand-in for the store's in-app billing (see IabHelper).
 */
package com.nordatro.bendy.error;

public interface OnIabSetupFinishedListener {

    void onIabSetupFinished(IabResult result);
}
