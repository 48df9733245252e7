/*
 * Runnable that asks the facade to show its free-coin dialog through the package-level accessor.
 */
package com.pelbedor;

class ShowFreeCoinRunnable implements Runnable {
	
	ShowFreeCoinRunnable(Facade facade) {
		this.facade = facade;
	}
	
	final Facade facade;

	@Override
	public void run() {
		Facade.showFreeCoinDlg(facade);
	}
}
