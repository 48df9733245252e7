/*
 * Offers login, share, send, invite, challenge and event-logging calls under Facebook names, and
 * each one hands a message naming the action to CommonUtil.Toast. All state is static, so every
 * caller in the process shares the stored activity and JSON data. Each listener-based call draws a
 * fresh random number and calls exactly one of onSuccess, onCancel or onError before returning; on
 * success it passes the fixed id from getId. The logging calls only build text, and they use join
 * to flatten parameter lists.
 */
package com.pelbedor.fb;

import android.app.Activity;
import android.content.Intent;

import com.pelbedor.utils.CommonUtil;

import java.util.Random;

import org.json.JSONObject;

@SuppressWarnings("unused")
public final class FacebookHelper {
	private static final String TAG = FacebookHelper.class.getSimpleName();
	private static Activity _context;
	private static JSONObject data;
	
	
	/**
	 * Keeps the most recent distinct activity for all callers; passing the same instance again
	 * changes nothing.
	 */
	public static void onCreate(Activity context){
		if(_context != context)
			_context = context;
	}
	
	public static void setData(JSONObject _data){
		data = _data;
	}
	
	public static void onPause(){
	}
	
	public static void onResume(){
	}
	
	public static void onDestroy(){}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data){
	}
	
	/*
	 * Login
	 */
	public static String getId(){
		// Fixed value, and also the post_id argument that every onSuccess below receives.
		return "Test_fb_id";
	}
	
	public static String getName(){
		return "Test_fb_name";
	}
	
	/**
	 * Always null, so callers must handle a missing link; getIcon behaves the same way.
	 */
	public static String getLink() {
		return null;
	}
	
	public static String getIcon() {
		return null;
	}
	
	
	/**
	 * With a null listener only the toast happens, and no outcome is drawn.
	 */
	public static void login(ILoginListener listener){
		CommonUtil.Toast("Facebook login");
		if(listener != null){
			// nextDouble lies in [0, 1): below 0.4 gives success, 0.4 up to 0.7 gives cancel, and
			// the rest gives an error with an empty message, so roughly 40/30/30; for example 0.65
			// lands on onCancel. The float literals widen to doubles within about 1e-8 of 0.4 and
			// 0.7, and every listener-based call below repeats this draw.
			double rand = new Random().nextDouble();
			if(rand < 0.4f) listener.onSuccess(getId());
			else if(rand < 0.7f) listener.onCancel();
			else listener.onError("");
		}
	}
	
	
	/*
	 * Share
	 */
	public static interface IShareListener extends BaseListener{}
	
	public static void share(IShareListener listener){
		CommonUtil.Toast("Facebook share");
		if(listener != null){
			double rand = new Random().nextDouble();
			if(rand < 0.4f) listener.onSuccess(getId());
			else if(rand < 0.7f) listener.onCancel();
			else listener.onError("");
		}
	}
	
	/**
	 * Same outcome rule as login; success reports the login id rather than an id for the shared
	 * content.
	 */
	public static void share(String title, String caption, String msg, String path, IShareListener listener){
		CommonUtil.Toast("Facebook share");
		if(listener != null){
			double rand = new Random().nextDouble();
			if(rand < 0.4f) listener.onSuccess(getId());
			else if(rand < 0.7f) listener.onCancel();
			else listener.onError("");
		}
	}
	
	
	/*
	 * Send
	 */
	public static void send(IShareListener listener){
		CommonUtil.Toast("Facebook send");
		if(listener != null){
			double rand = new Random().nextDouble();
			if(rand < 0.4f) listener.onSuccess(getId());
			else if(rand < 0.7f) listener.onCancel();
			else listener.onError("");
		}
	}
	
	public static void send(String path, IShareListener listener){
		// Unlike the other send overloads, this toast text includes the path.
		CommonUtil.Toast("Facebook send "+ path);
		if(listener != null){
			double rand = new Random().nextDouble();
			if(rand < 0.4f) listener.onSuccess(getId());
			else if(rand < 0.7f) listener.onCancel();
			else listener.onError("");
		}
	}
	
	public static void send(String title, String caption, String msg, String path, IShareListener listener){
		CommonUtil.Toast("Facebook send");
		if(listener != null){
			double rand = new Random().nextDouble();
			if(rand < 0.4f) listener.onSuccess(getId());
			else if(rand < 0.7f) listener.onCancel();
			else listener.onError("");
		}
	}
	
	/*
	 * Invite
	 */
	public static interface IInviteListener extends BaseListener{}
	
	public static void invite(IInviteListener listener){
		CommonUtil.Toast("Facebook invite");
		if(listener != null){
			double rand = new Random().nextDouble();
			if(rand < 0.4f) listener.onSuccess(getId());
			else if(rand < 0.7f) listener.onCancel();
			else listener.onError("");
		}
	}
	
	public static void invite(String deepLink, String previewImgPath, IInviteListener listener){
		CommonUtil.Toast("Facebook invite");
		if(listener != null){
			double rand = new Random().nextDouble();
			if(rand < 0.4f) listener.onSuccess(getId());
			else if(rand < 0.7f) listener.onCancel();
			else listener.onError("");
		}
	}
	
	
	/*
	 * Challenge
	 */
	public static interface IChallengeListener extends BaseListener{}
	
	public static void challenge(IChallengeListener listener){
		CommonUtil.Toast("Facebook challenge");
		if(listener != null){
			double rand = new Random().nextDouble();
			if(rand < 0.4f) listener.onSuccess(getId());
			else if(rand < 0.7f) listener.onCancel();
			else listener.onError("");
		}
	}
	
	public static void challenge(String recipientId, String message, IChallengeListener listener){
		CommonUtil.Toast("Facebook challenge");
		if(listener != null){
			double rand = new Random().nextDouble();
			if(rand < 0.4f) listener.onSuccess(getId());
			else if(rand < 0.7f) listener.onCancel();
			else listener.onError("");
		}
	}
	
	
	/**
	 * Private, yet the public listener interfaces extend it, so implementers supply all three
	 * methods through those subtypes.
	 */
	private static interface BaseListener{
		void onSuccess(String post_id);
		void onCancel();
		void onError(String error);
	}
	
	public static interface ILoginListener extends BaseListener{}
	
	
	/*
	 * Event Log
	 */
	
	public static void logEvent(String eventName) {
		CommonUtil.Toast("Facebook logEvent : "+ eventName);
	}
	
	/**
	 * Java resolves overloads without varargs first: logEvent("x") calls the one-argument form and
	 * logEvent("x", 2.5) calls this one, never the params forms.
	 */
	public static void logEvent(String eventName, double valueToSum) {
		CommonUtil.Toast("Facebook logEvent : "+ eventName +", value = "+ valueToSum);
	}
	
	public static void logEvent(String eventName, String... params) {
		CommonUtil.Toast("Facebook logEvent : "+ eventName +", params = "+ join(params, ","));
	}
	
	public static void logEvent(String eventName, double valueToSum, String... params) {
		CommonUtil.Toast("Facebook logEvent : "+ eventName +", value = "+ valueToSum +", params = "+ join(params, ","));
	}
	
	public static void logPurchase(double value) {
		// The dollar sign is fixed text; the overload below prints the currency code instead.
		CommonUtil.Toast("Facebook logPurchase : $"+ value);
	}
	
	public static void logPurchase(double value, String currencyCode) {
		CommonUtil.Toast("Facebook logPurchase : "+ value +", currencyCode = "+ currencyCode);
	}
	
	/**
	 * Puts the delimiter only between elements. s must be non-null, and a null element prints as
	 * "null". Example: {"a","b","c"} with "," gives "a,b,c".
	 */
	static String join(String[] s, String delimiter) {
		if (s.length == 0) {
            return "";
		}
		else {
            StringBuilder builder = new StringBuilder();
            int i;
            // The loop stops before the last element, so no delimiter trails. i ends at s.length -
            // 1, which is 0 for a one-element array, so s[i] is always the last element.
            for (i = 0; i < s.length - 1; i++) {
                builder.append(s[i] + delimiter);
            }
            return builder.toString() + s[i];
		}
    }
}
