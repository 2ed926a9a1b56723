/*
 * Closes the help screen by finishing its activity when the view is clicked.
 */
package com.nordatro.bendy;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener {

    final HelpActivity activity;

    HelpCloseListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
