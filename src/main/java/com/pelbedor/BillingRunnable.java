/*
 * Posted by Facade.doBilling to the main thread; it forwards the billing id to the facade's
 * payment adaptor, skipping the call while none exists.
 */
package com.pelbedor;

class BillingRunnable implements Runnable {
	
	BillingRunnable(Facade facade, int billingId) {
		this.facade = facade;
		this.billingId = billingId;
	}

	final Facade facade;
	private final int billingId;

	@Override
	public void run() {
		if (Facade.getPaymentAdaptor(facade) != null) {
			Facade.getPaymentAdaptor(facade).doBilling(billingId);
		}
	}
}
