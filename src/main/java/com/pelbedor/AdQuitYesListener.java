/*
 * Click handler for a dialog's YES button: after a toast it finishes the current activity, then
 * ends the app by killing its own process and calling System.exit(0).
 */
package com.pelbedor;

import android.content.DialogInterface;
import android.widget.Toast;

class AdQuitYesListener implements DialogInterface.OnClickListener {

	AdQuitYesListener(Runnable parent) {
		this.parent = parent;
	}

	final Runnable parent;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(Facade.getAppContext(),
				"YES button pressed", Toast.LENGTH_SHORT)
				.show();
		Facade.getCurActivity().finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

}
