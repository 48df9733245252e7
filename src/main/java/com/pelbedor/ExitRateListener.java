/*
 * RATE button of the exit dialog: it shows a toast, passes null to the onCancel callback when one
 * is set and then dismisses the dialog, so it ends the same way a cancel does.
 */
package com.pelbedor;

import android.content.DialogInterface;
import android.widget.Toast;

class ExitRateListener implements DialogInterface.OnClickListener {
	
	ExitRateListener(ExitDialogRunnable runnable, Facade.ICallbackListener onCancel) {
		this.runnable = runnable;
		this.onCancel = onCancel;
	}

	final ExitDialogRunnable runnable;
	private final Facade.ICallbackListener onCancel;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(Facade.getAppContext(),
				"RATE button pressed", Toast.LENGTH_SHORT)
				.show();
		if (onCancel != null) {
			onCancel.callback(null);
		}
		dialog.dismiss();
	}
}
