/*
 * Calls the activity's loadInventory on an AsyncTask background thread and returns no result.
 */
package com.nordatro.bendy;

import android.os.AsyncTask;

final class InventoryTask extends AsyncTask {

    final MainActivity activity;

    @Override
    protected final Object doInBackground(Object[] params) {
        activity.loadInventory();
        return null;
    }

    InventoryTask(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
