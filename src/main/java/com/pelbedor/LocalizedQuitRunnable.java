/*
 * Run on the UI thread by Facade.showQuitDlg, it builds a quit dialog for the given activity and
 * picks its labels and listeners by the default locale's language.
 */
package com.pelbedor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;

class LocalizedQuitRunnable implements Runnable {
	
	LocalizedQuitRunnable(Activity context, Facade.ICallbackListener callback) {
		this.context = context;
		this.callback = callback;
	}

	private final Activity context;
	private final Facade.ICallbackListener callback;

	@SuppressLint("DefaultLocale")
	@Override
	public void run() {
		try {
			AlertDialog.Builder quitDlg = new AlertDialog.Builder(context);	
			// Any language code starting with zh gets the localized labels and the LocalizedQuit
			// listeners; every other language gets English labels and the Quit listeners, which
			// act the same way.
			if (Facade.getLangCode().toLowerCase().startsWith("zh")) {
				quitDlg.setTitle("退出")
					.setMessage("您确认退出吗?")
					.setPositiveButton("确定", new LocalizedQuitYesListener(this, context))
					.setNegativeButton("取消", new LocalizedQuitNoListener(this, callback));	
			} else {
				quitDlg.setTitle("EXIT")
					.setMessage("Are you sure to exit?")
					.setPositiveButton("YES", new QuitYesListener(this, context))
					.setNegativeButton("CANCEL", new QuitNoListener(this, callback));	
			}
			// The cancel listener is set in both branches, so leaving the dialog without a button
			// also reports an empty string; a failure while building or showing the dialog is only
			// printed.
			quitDlg.setOnCancelListener(new QuitCancelListener(this, callback)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
