/*
 * Starts the help screen on the first click, until help is marked as shown, and the puzzle-set
 * list after that.
 */
package com.nordatro.bendy;

import android.view.View;

final class MainClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {

        if (!activity.preferences.getHelpShown()) {
            activity.openActivity("HelpActivity");
        } else {
            activity.openActivity("PuzzleSetActivity");
        }
    }
}
