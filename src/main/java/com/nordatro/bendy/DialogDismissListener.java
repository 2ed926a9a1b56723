/*
 * Click handler that closes the dialog it was built with. Any exception from dismiss is printed
 * and swallowed, so a click on an already closed dialog does not crash the activity.
 */
package com.nordatro.bendy;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

	final BendyActivity activity;
	private final Dialog dialog;

	DialogDismissListener(
			final BendyActivity activity,
			final Dialog dialog) {
		
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		try { this.dialog.dismiss(); } catch (Exception ex) { ex.printStackTrace(); }
	}

}
