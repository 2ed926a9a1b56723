/*
 * On a click, dismisses the message dialog and then finishes the activity that showed it.
 */
package com.nordatro.bendy;

import android.app.Dialog;
import android.view.View;

final class MessageOkListener implements View.OnClickListener {

	final PuzzleActivity activity;
	private final Dialog dialog;

	MessageOkListener(PuzzleActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}

}
