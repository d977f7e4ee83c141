/*
 * Keeps at most one non-cancelable spinner dialog and closes it on request.
 */
package com.melvador.p2pcamera.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One spinner dialog at a time: showing again replaces the one still open.
 */
public class ProgressBarDialog {

	private ProgressDialog dialog;

	public void progressDialogShow(Context context, String message) {
		progressDialogDismiss();
		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(message);
		// Back cannot close it, so the caller must call progressDialogDismiss.
		dialog.setCancelable(false);
		dialog.show();
	}

	public void progressDialogDismiss() {
		if (dialog != null) {
			if (dialog.isShowing())
				dialog.dismiss();
			// Clearing the reference makes a second dismiss do nothing.
			dialog = null;
		}
	}
}
