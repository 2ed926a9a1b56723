/*
 * Opens the settings screen by class name through MainActivity.openActivity when the main screen's
 * settings button is clicked.
 */
package com.nordatro.bendy;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {

    final MainActivity activity;

    SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        activity.openActivity("SettingsActivity");
    }
}
