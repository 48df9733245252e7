/*
 * Cancel handler of the exit dialog built by ExitDialogRunnable; when the dialog closes without a
 * button it passes null to the caller's callback, if one was given.
 */
package com.pelbedor;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnCancelListener {

	ExitCancelListener(ExitDialogRunnable runnable, Facade.ICallbackListener onCancel) {
		this.runnable = runnable;
		this.onCancel = onCancel;
	}
	
	final ExitDialogRunnable runnable;
	private final Facade.ICallbackListener onCancel;

	@Override
	public void onCancel(DialogInterface dialog) {
		if (onCancel != null) {
			onCancel.callback(null);
		}
	}
}
