/*
 * Run on the UI thread by Facade.boost; it hands the stored application context to
 * CommonUtil.boost.
 */
package com.pelbedor;

import com.pelbedor.utils.CommonUtil;

class BoostRunnable implements Runnable {
	
	BoostRunnable(Facade facade) {
		this.facade = facade;
	}

	final Facade facade;
	@Override
	public void run() {
		CommonUtil.boost(Facade.getAppContext());
	}
}
