/*
 * Shows a modal, non-cancelable loading message and dismisses it later.
 */
package com.nordatro.bendy;

import android.app.ProgressDialog;
import android.content.Context;

public final class LoadingDialog {

    private ProgressDialog dialog;
    private Context context;

    public LoadingDialog(Context context) {
        this.context = context;
    }


    public final void show() {
        // Each show creates a new dialog, so only the latest one can be dismissed.
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setTitle("");
        dialog.setMessage("Loading. Please wait...");
        dialog.show();
    }


    public final void dismiss() {
        // Calling dismiss before show meets a null dialog. The exception is printed rather than
        // thrown.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
