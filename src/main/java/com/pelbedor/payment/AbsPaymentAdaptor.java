/*
 * Base payment adaptor whose billing flow shows a confirmation dialog and routes the chosen
 * outcome through one static dispatcher, callback. The dispatcher first notifies a one-shot
 * listener set by setTempCallback, clears it, and then notifies the persistent listener set by
 * setCallback. Both listeners are static and shared by every adaptor instance. onCreate or
 * setContext must supply an activity before doBilling, because the dialog is built on it.
 * getChannel reads a channel id from the app's manifest metadata.
 */
package com.pelbedor.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.pelbedor.Facade;
import com.pelbedor.utils.PluginUtils;

import org.json.JSONObject;

public class AbsPaymentAdaptor implements IPaymentAdaptor {
	/**
	 * Defaults to 0, the same value as IPaymentResult.TYPE_CHECKOUT, and getType returns it.
	 */
	protected int _type = 0;
	private static IPaymentResult tempCallback;
	private static IPaymentResult userCallback;
	protected Activity context;
	protected JSONObject paymentInfo;
	/**
	 * Forwards the received args array unchanged to both listeners. A temp listener registered
	 * inside tempCallback's own handler is cleared as soon as that handler returns; one registered
	 * inside userCallback's handler survives until the next result.
	 */
	protected static final IPaymentResult callback = new IPaymentResult() {

		@Override
		public void onTimesOut(int billingId, Object... args) {
			if(tempCallback != null) tempCallback.onTimesOut(billingId, args);
			AbsPaymentAdaptor.tempCallback = null;
			if(userCallback != null)
				userCallback.onTimesOut(billingId, args);
		}
		
		@Override
		public void onSuccess(int billingId, Object... args) {
			if(tempCallback != null)  tempCallback.onSuccess(billingId, args);
			AbsPaymentAdaptor.tempCallback = null;
			if(userCallback != null)
				userCallback.onSuccess(billingId, args);
		}
		
		@Override
		public void onFailure(int billingId, Object... args) {
			if(tempCallback != null)  tempCallback.onFailure(billingId, args);
			AbsPaymentAdaptor.tempCallback = null;
			if(userCallback != null)
				userCallback.onFailure(billingId, args);
		}
		
		@Override
		public void onCancel(int billingId, Object... args) {
			if(tempCallback != null)  tempCallback.onCancel(billingId, args);
			AbsPaymentAdaptor.tempCallback = null;
			if(userCallback != null)
				userCallback.onCancel(billingId, args);
		}
	};

	@Override
	public boolean onCreate(Activity context, JSONObject paymentInfo) {
		this.context = context;
		this.paymentInfo = paymentInfo;
		return true;
	}

	/**
	 * Returns "default" for a null context, a missing EGAME_CHANNEL key, a value that is neither a
	 * number nor a string, or any lookup failure. An integer such as 1001, or a long, comes back
	 * as its digits, and a string comes back unchanged.
	 */
	public static String getChannel(Context ctx) {
		String ret = "default";
		if(ctx != null){
			try {
				ctx = ctx.getApplicationContext();
				ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				try {
					// Concatenation with "" turns the number into text, e.g. 1001 becomes "1001".
					// The casts throw for a value of another type, and for none; getInt and getLong
					// would give 0 instead.
					ret = ((Integer) info.metaData.get("EGAME_CHANNEL")).intValue() +"";
				} catch (Exception e) {
					try {
						ret = ((Long) info.metaData.get("EGAME_CHANNEL")).longValue() +"";
					} catch (Exception el) {
						// Reached for string values and for a missing key; for a missing key
						// getString gives null, which the check below turns into "default".
						ret = info.metaData.getString("EGAME_CHANNEL");
					}
				}
			} catch (Exception e) {
				// A missing package or null metaData ends up here, because the getString in the
				// inner catch throws again; ret stays "default".
				e.printStackTrace();
			}
			if(ret == null) ret = "default";
		}
		
		return ret;
	}
	
	@Override
	public void setContext(Activity _context) {
		context = _context;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void doBilling(final int billingId) {
		// Single-item shortcut: quantity 1 and no commodity name.
		doBilling(billingId, 1, null);
	}

	@Override
	public void doBilling(final int billingId, int num, String commodityName) {
		// The dialog is not cancelable and consumes the search key, so only one of its three
		// buttons can close it. Yes reports onSuccess, Try Failure reports onFailure and No
		// reports onCancel; no path here reports onTimesOut.
		new AlertDialog.Builder(context)
			.setTitle("Do Billing")
			.setMessage("Do Billing ID : "+ billingId)
			.setPositiveButton("Yes", new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(callback != null) callback.onSuccess(billingId);
					PluginUtils.println("Do Billing success : "+ billingId +", callback : "+ userCallback);
				}
			}).setNeutralButton("Try Failure", new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(callback != null) callback.onFailure(billingId);
					PluginUtils.println("Do Billing failed : "+ billingId +", callback : "+ userCallback);
				}
			}).setCancelable(false).setOnKeyListener(new OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_SEARCH) return true;
					else return false;
				}
			}).setNegativeButton("No", new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(callback != null) callback.onCancel(billingId);
					PluginUtils.println("Do Billing canceled : "+ billingId +", callback : "+ userCallback);
				}
			}).show();
	}

	@Override
	public boolean isMusicOn() {
		return true;
	} 
	
	@Override
	public boolean onQuit() {
		// Shows the shared quit dialog, whose callback runs this adaptor's onDestroy, which
		// subclasses may override.
		Facade.showQuitDlg(context, new Facade.ICallbackListener() {

			@Override
			public void callback(String data) {
				AbsPaymentAdaptor.this.onDestroy();
			}
		});
		return false;
	}

	@Override
	public boolean moreGame() {
		return false;
	}

	@Override
	public boolean isBillingPurchased(int billingId) {
		// Every id counts as purchased.
		return true;
	}

	@Override
	public boolean isBillingSupported() {
		return true;
	}

	public static void setCallback(IPaymentResult listener) {
		AbsPaymentAdaptor.userCallback = listener;
	}
	
	/**
	 * Holds only until the next result of any kind, which clears it.
	 */
	public static void setTempCallback(IPaymentResult listener) {
		AbsPaymentAdaptor.tempCallback = listener;
	}

	public static IPaymentResult getCallback() {
		// Returns only the persistent listener, never the one-shot one.
		return AbsPaymentAdaptor.userCallback;
	}

	@Override
	public int getType() {
		return _type;
	}
	
	@Override
	public JSONObject getPaymentInfo(){
		return paymentInfo;
	}
}
