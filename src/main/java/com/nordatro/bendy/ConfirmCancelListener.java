/*
 * Closes a confirmation dialog when its cancel button is clicked, leaving the activity running and
 * only logging that quitting was cancelled.
 */
package com.nordatro.bendy;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

final class ConfirmCancelListener implements View.OnClickListener {

	final PuzzleActivity activity;
	private final Dialog dialog;

	ConfirmCancelListener(PuzzleActivity puzzleActivity, Dialog dialog) {
		activity = puzzleActivity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		Log.v("PuzzleActivity", "onBackPressed: Quit cancelled");
	}

}
