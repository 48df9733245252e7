/*
 * Callback that delivers one integer result, downPoint, through onResult.
 */
package com.pelbedor.free;

public interface IFreeResultListener {

	public void onResult(int downPoint);
}
