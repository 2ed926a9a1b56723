/*
 * Handles the confirm button of the quit dialog. It closes the dialog, stops the letter view's
 * drawing, and then lets the activity's normal back handling leave the puzzle.
 */
package com.nordatro.bendy;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

final class QuitConfirmListener implements View.OnClickListener {

    private final Dialog dialog;
    final PuzzleActivity activity;

    QuitConfirmListener(PuzzleActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {

        dialog.dismiss();
        Log.v("PuzzleActivity", "onBackPressed: Quit confirmed");
        activity.letterView.stopDrawing();
        activity.superOnBackPressed();
    }
}
