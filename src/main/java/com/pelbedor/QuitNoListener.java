/*
 * Negative button of the English quit dialog: it calls the caller's callback with an empty string
 * when one is set, then dismisses the dialog, and the app keeps running.
 */
package com.pelbedor;

import android.content.DialogInterface;

class QuitNoListener implements DialogInterface.OnClickListener {
	
	QuitNoListener(LocalizedQuitRunnable runnable, Facade.ICallbackListener callback) {
		this.runnable = runnable;
		this.callback = callback;
	}

	final LocalizedQuitRunnable runnable;
	private final Facade.ICallbackListener callback;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			callback.callback("");
		}
		dialog.dismiss();
	}
}
