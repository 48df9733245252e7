/*
 * Schedule callback made by Facade.scheduleNotifAt: when its timer fires it posts a notification
 * with the stored title, text and ticker, using the facade's stored context rather than the one
 * passed in.
 */
package com.pelbedor;

import android.content.Context;

class NotifAtCallback implements Facade.IScheduleCallback {
	
	NotifAtCallback(Facade facade,
			String title, String desc, String tip) {
		this.facade = facade;
		this.title = title;
		this.desc = desc;
		this.tip = tip;
	}

	final Facade facade;
	private final String title;
	private final String desc;
	private final String tip;

	@Override
	public void callback(Context context) {
		Facade.startNotif(Facade.getAppContext(), title, desc, tip);
	}
}
