package com.nordatro.bendy;

import android.widget.RadioGroup;

/**
 * Switches the letter view between tap and trace input according to the checked radio button. Each
 * switch clears the current selection, so a partly picked word does not carry over between modes.
 * Any other checked id is ignored.
 */
final class PuzzleModeListener implements RadioGroup.OnCheckedChangeListener {

    final PuzzleActivity activity;

    PuzzleModeListener(PuzzleActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {

        switch(checkedId) {

            case R.id.radioTap:
                activity.letterView.setTraceMode(false);
                activity.letterView.clearSelection();
                break;

            case R.id.radioTrace:
                activity.letterView.setTraceMode(true);
                activity.letterView.clearSelection();
                break;
        }
    }
}
