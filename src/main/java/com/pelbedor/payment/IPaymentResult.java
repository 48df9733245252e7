/*
 * Receives the outcome of a billing request, with one method per outcome keyed by billing id plus
 * extra args. It also numbers the payment back ends 0 to 10 as type codes.
 */
package com.pelbedor.payment;

public interface IPaymentResult {
	public static final int TYPE_CHECKOUT = 0;
	public static final int TYPE_TELCOM = 1;
	public static final int TYPE_CHINAMOBILE = 2;
	public static final int TYPE_FORTUMO = 3;
	public static final int TYPE_MM = 4;
	public static final int TYPE_JOYMENG = 5;
	public static final int TYPE_CHINAUNICOM = 6;
	public static final int TYPE_QQ = 7;
	public static final int TYPE_BAIDU = 8;
	public static final int TYPE_NIBIRU = 9;
	public static final int TYPE_XIAOMI = 10;
	
	public void onTimesOut(int billingId, Object... args);
	public void onSuccess(int billingId, Object... args);
	public void onFailure(int billingId, Object... args);
	public void onCancel(int billingId, Object... args);
}
