/*
 * Posted to the main thread by Facade.onQuit, it builds and shows the exit dialog. YES goes to
 * ExitYesListener with the quit flag, while RATE and cancelling both reach the caller's onCancel
 * callback.
 */
package com.pelbedor;

import android.app.AlertDialog;

class ExitDialogRunnable implements Runnable {

	ExitDialogRunnable(Facade facade, boolean quit, Facade.ICallbackListener onCancel) {
		this.facade = facade;
		this.quit = quit;
		this.onCancel = onCancel;
	}
	
	final Facade facade;
	private final boolean quit;
	private final Facade.ICallbackListener onCancel;
	@Override
	public void run() {
		new AlertDialog.Builder(Facade.getAppContext())
				.setTitle("EXIT")
				.setMessage("Are you sure?")
				.setPositiveButton("YES", new ExitYesListener(this, quit))
				.setNegativeButton("RATE", new ExitRateListener(this, onCancel))
				.setOnCancelListener(new ExitCancelListener(this, onCancel))
				.show();
	}
}
