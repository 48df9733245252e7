/*
 * Click handler for a dialog's RATE button: it shows a toast, dismisses the dialog and, when an ad
 * listener was given, reports the ad as hidden through onAdHide.
 */
package com.pelbedor;

import android.content.DialogInterface;
import android.widget.Toast;

import com.pelbedor.ad.IAdListener;

class AdQuitRateListener implements DialogInterface.OnClickListener {

	AdQuitRateListener(Runnable parent, IAdListener listener) {
		this.parent = parent;
		this.listener = listener;
	}

	final Runnable parent;
	private final IAdListener listener;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(Facade.getAppContext(),
				"RATE button pressed", Toast.LENGTH_SHORT)
				.show();
		dialog.dismiss();
		if (listener != null) {
			listener.onAdHide();
		}
	}

}
