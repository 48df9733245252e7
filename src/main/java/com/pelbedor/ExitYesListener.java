/*
 * YES button of the exit dialog: after a toast it finishes the current activity when there is one.
 * Only when quit is true does it also kill its own process and call System.exit(0).
 */
package com.pelbedor;

import android.content.DialogInterface;
import android.widget.Toast;

class ExitYesListener implements DialogInterface.OnClickListener {
	
	ExitYesListener(ExitDialogRunnable runnable, boolean quit) {
		this.runnable = runnable;
		this.quit = quit;
	}

	final ExitDialogRunnable runnable;
	private final boolean quit;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(Facade.getAppContext(),
				"YES button pressed", Toast.LENGTH_SHORT)
				.show();
		if (Facade.getCurActivity() != null) {
			Facade.getCurActivity().finish();
		}
		if (quit) {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}						
	}

}
