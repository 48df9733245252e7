/*
 * Negative button of the quit dialog for zh languages: it passes an empty string to the caller's
 * callback when one is given and dismisses the dialog, leaving the app running.
 */
package com.pelbedor;

import android.content.DialogInterface;

class LocalizedQuitNoListener implements DialogInterface.OnClickListener {
	
	LocalizedQuitNoListener(LocalizedQuitRunnable runnable, Facade.ICallbackListener callback) {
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
