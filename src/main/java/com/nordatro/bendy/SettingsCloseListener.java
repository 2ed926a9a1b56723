/*
 * Closes the settings screen by finishing its activity when the view is clicked.
 */
package com.nordatro.bendy;

import android.view.View;

final class SettingsCloseListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsCloseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
