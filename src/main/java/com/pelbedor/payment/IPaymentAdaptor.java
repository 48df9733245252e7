/*
 * Contract for a payment back end that a host activity drives: lifecycle and activity-result
 * hooks, billing requests by numeric id with an optional quantity and name, and queries for
 * purchase state, music and quit handling.
 */
package com.pelbedor.payment;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public interface IPaymentAdaptor {
	public int getType();
	public JSONObject getPaymentInfo();
	public boolean onCreate(Activity context, JSONObject paymentInfo);
	public void onStart();
	public void onStop();
	public void onPause();
	public void onResume();
	public void onDestroy();
	public void setContext(Activity context);
	public boolean onActivityResult(int requestCode, int resultCode, Intent data);
	public void doBilling(int billingId);
	public void doBilling(int billingId, int num, String content);
	public boolean isBillingPurchased(int billingId);
	public boolean isBillingSupported();
	public boolean isMusicOn();
	public boolean onQuit();
	public boolean moreGame();
}
