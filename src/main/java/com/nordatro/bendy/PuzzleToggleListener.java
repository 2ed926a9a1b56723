package com.nordatro.bendy;

import android.view.View;

/**
 * Toggles sound when clicked, saves the new setting through the activity's store, and updates the
 * sound button.
 */
final class PuzzleToggleListener implements View.OnClickListener {

    final PuzzleActivity activity;

    PuzzleToggleListener(PuzzleActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {

        activity.soundOn = !activity.soundOn;
        activity.store.setSound(activity.soundOn);
        activity.updateSoundButton();
    }
}
