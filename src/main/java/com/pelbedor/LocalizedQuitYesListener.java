/*
 * Positive button of the quit dialog for zh languages: it finishes the activity, then calls
 * System.exit(0) unless the QUIT config flag, read with a default of true, is false.
 */
package com.pelbedor;

import android.app.Activity;
import android.content.DialogInterface;

class LocalizedQuitYesListener implements DialogInterface.OnClickListener {
	
	LocalizedQuitYesListener(LocalizedQuitRunnable runnable, Activity context) {
		this.runnable = runnable;
		this.context = context;
	}

	final LocalizedQuitRunnable runnable;
	private final Activity context;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		context.finish();
		if (PluginConfig.getDB("QUIT", true)) {
			System.exit(0);
		}
	}
}
