/*
 * Posted by Facade.showVideoReward after the interstitial request: it refreshes the facade's
 * context, reports 100 to the reward listener and cancels the free dialog when one exists.
 */
package com.pelbedor;

class FreeResultRunnable implements Runnable {
	
	FreeResultRunnable(Facade facade) {
		this.facade = facade;
	}

	final Facade facade;
	
	@Override
	public void run() {
		facade.onResume(Facade.context());
		if (Facade.getFreeResultListener(facade) != null) {
			Facade.getFreeResultListener(facade).onResult(100);
		}
		if (Facade.getFreeDialog(facade) != null) {
			Facade.getFreeDialog(facade).cancel();
		}
	}
}
