package com.nordatro.bendy;

import android.view.View;

/**
 * Counts each click as a mistake and clears the letter view's current selection.
 */
final class PuzzleMoveListener implements View.OnClickListener {

    final PuzzleActivity activity;

    PuzzleMoveListener(PuzzleActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {

        activity.mistakes++;

        activity.letterView.clearSelection();
    }
}
