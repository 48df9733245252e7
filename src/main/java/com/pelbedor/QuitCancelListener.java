/*
 * Cancel handler used by both language forms of the quit dialog; when the dialog closes without a
 * button it passes an empty string to the caller's callback if one is set.
 */
package com.pelbedor;

import android.content.DialogInterface;

class QuitCancelListener implements DialogInterface.OnCancelListener {
	
	QuitCancelListener(LocalizedQuitRunnable runnable, Facade.ICallbackListener callback) {
		this.runnable = runnable;
		this.callback = callback;
	}

	final LocalizedQuitRunnable runnable;
	private final Facade.ICallbackListener callback;

	@Override
	public void onCancel(DialogInterface dialog) {
		if (callback != null) {
			callback.callback("");
		}
	}
}
