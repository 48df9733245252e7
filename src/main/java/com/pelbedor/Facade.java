/*
 * Singleton entry point that a game calls for ads, quit dialogs, sharing, billing, scheduled
 * callbacks and notifications, forwarding most of this to AdManager, a payment adaptor or the
 * small runnables and listeners of this package. onCreate or onResume should run first: they fill
 * the static context and activity that most methods read, and many calls do nothing while these
 * are null. Work that touches the UI is sent to the main thread through post or runOnUiThread.
 * Scheduled work keeps one callback and one Timer per taskId in two concurrent maps; timer tasks
 * look the callback up by id when they fire and run it through doSchedule.
 */
package com.pelbedor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbedor.ad.IAd;
import com.pelbedor.ad.IAdListener;
import com.pelbedor.free.IFreeResultListener;
import com.pelbedor.payment.AbsPaymentAdaptor;
import com.pelbedor.payment.IPaymentAdaptor;
import com.pelbedor.payment.IPaymentResult;
import com.pelbedor.utils.CommonUtil;
import com.ltad.core.AdManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Facade implements IAd {
	private static final String TAG = "Facade";
	/**
	 * Published through double-checked locking in Instance(); volatile makes a fully built Facade
	 * visible to threads that skip the lock.
	 */
	private static volatile Facade _instance = null;
	/**
	 * _context holds the last context given to initContext, and _activity the last one that was an
	 * Activity, which is kept when a later plain context arrives. Both are static, so every Facade
	 * method and helper class sees the same pair.
	 */
	private static Context _context = null;
	private static Activity _activity = null;
	/**
	 * Main-looper handler, created on the first post().
	 */
	private static Handler handler = null;

	private IPaymentAdaptor paymentAdaptor;
	private String paymentJson;
	private JSONObject paymentInfo = new JSONObject();
	private boolean isrelease = false;

	private IAdListener _adListener = null;
	private final HashMap<Context, Dialog> interDlg = new HashMap<Context, Dialog>();
	private final HashMap<Context, TextView> interLabel = new HashMap<Context, TextView>();
	private RelativeLayout rl = null;
	private WindowManager.LayoutParams wl = null;
	private RelativeLayout.LayoutParams rllp = null;

	protected boolean hasComplete = false;
	/**
	 * Created when _addCompleteHandler receives its first non-null listener; null until then.
	 */
	private ArrayList<ICompleteListener> _onCompletes = null;

	private IFreeResultListener _freeResultListener = null;
	private RelativeLayout freeLayout;
	private Dialog freeDlg;					
	private ICallbackListener giftCallback;
	
	/**
	 * Keyed by taskId: the callback a timer task runs when it fires. It is concurrent because
	 * timer threads read it while callers add and remove entries.
	 */
	private final ConcurrentHashMap<String, IScheduleCallback> scheduleCallbacks = new ConcurrentHashMap<String, IScheduleCallback>();
	/**
	 * Keyed by taskId: the Timer driving that task, at most one per id, kept so the task can be
	 * cancelled later.
	 */
	private final ConcurrentHashMap<String, Timer> scheduleTimers = new ConcurrentHashMap<String, Timer>();

	
	private Facade() {
	}
	
	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * building an instance.
	 */
	public static Facade Instance() {
		if (_instance == null) {
			synchronized (Facade.class) {
				if (_instance == null) {
					_instance = new Facade();
				}
			}
		}
		return _instance;
	}
	
	public ICloudService getHualeService() {
		return null;
	}
	
	public int getAppId() {
		return PluginConfig.CONF_APPID;
	}
	
	/**
	 * Null listeners are skipped; adding the same listener twice keeps both entries.
	 */
	protected void _addCompleteHandler(ICompleteListener listener) {
		if (listener != null) {
			if (_onCompletes == null) {
				_onCompletes = new ArrayList<ICompleteListener>();
			}
			
			_onCompletes.add(listener);
		}
	}

	/**
	 * An Activity goes through the full onCreate, which also sets up the payment adaptor; any
	 * other context is only stored by initContext.
	 */
	public void onCreate(Context context) {
		if (context instanceof Activity) {
			onCreate((Activity) context);
		} else {
			initContext(context);
		}
	}
	
	public void onCreate(Activity context) {
		onCreate(context, 0, null, null, false);
	}

	public void onCreate(Activity context, long delay) {
		onCreate(context, delay, null, null, false);
	}
	
	public void onCreate(Activity context, ICallbackListener callback) {
		onCreate(context, 0, callback, null, false);
	}

	public void onCreate(Activity context, long delay,
			ICallbackListener callback) {
		onCreate(context, delay, callback, null, false);

	}

	public void onCreate(Activity activity, long delay,
			ICompleteListener onSdkComplete) {
		onCreate(activity, 0, null, onSdkComplete, false);
	}

	public void onCreate(Activity context, ICallbackListener callback,
			ICompleteListener onSdkComplete, boolean isUnity) {
		onCreate(context, 0, callback, onSdkComplete, false);
	}

	/**
	 * Only the context is taken from these arguments, and it is re-initialised only when it
	 * differs from the stored one; the default payment adaptor, made on the first call, is handed
	 * the activity each time.
	 */
	public void onCreate(Activity context, long delay,
			ICallbackListener callback, ICompleteListener onCompleteListener,
			boolean isUnity) {
		Log.e("HL_LT_N", "onCreate......");
		
		if (_context != context) {
			initContext(context);
		}
		if (paymentAdaptor == null) {
			paymentAdaptor = new AbsPaymentAdaptor();
		}
		paymentAdaptor.onCreate(context, paymentInfo);
	}  
 
	/**
	 * Runs the action on the main thread.
	 */
	public static void post(Runnable action) {
		Log.e("HL_LT_N", "post.");
		// The handler is bound to the main looper, so post() can be called from any thread and the
		// action always runs on the main thread after work already queued there.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(action);
	}

	public void login() {
		Log.e("HL_LT_N", "login");
	}

	public void setAdEnabled(boolean value) {
		Log.e("HL_LT_N", "setAdEnabled");
		
		// Without a stored context the setting is neither applied nor saved.
		if (_context != null) {
			SharedPreferences sp = _context.getSharedPreferences(".SDK", Context.MODE_PRIVATE);
			// Turning ads off also tears down the banner and interstitial AdManager holds for the
			// stored activity.
			if (!value) {
				AdManager.getInstance(_activity).destroyBannerAd();
				AdManager.getInstance(_activity).destroyInterstitialAd();
			}
			if (sp != null) {
				// commit writes the flag to the ".SDK" preferences before returning.
				sp.edit().putBoolean("AD_ENABLED", value).commit();
			}
		}
	}

	public boolean getAdEnabled() {
		Log.e("HL_LT_N", "getAdEnabled");
		
		// Ads count as enabled by default: with no context, or no saved AD_ENABLED value, the
		// result is true.
		boolean b = true;
		if (_context != null) {
			SharedPreferences sp = _context.getSharedPreferences(".SDK", Context.MODE_PRIVATE);
			if (sp != null) {
				b = sp.getBoolean("AD_ENABLED", true);
			}
		}
		return b;
	}
	
	@SuppressLint("InlinedApi")
	private void _showInterstitialDlg(AD_POS pos) {
		Log.e("HL_LT_N", "_showInterstitialDlg");
	}

	private void _hideInterstitialDlg() {
		Log.e("HL_LT_N", "_hideInterstitialDlg......");
	}

	/**
	 * GAME_START to GAME_EXIT all open placement "1"; any other position shows nothing. Nothing
	 * happens without a stored activity.
	 */
	public void showInterstitial(AD_POS position, IAdListener listener) {
		Log.e("HL_LT_N", "showInterstitial");
		if (_activity != null) {
			switch (position) {
			case GAME_START:
				AdManager.getInstance(_activity).showInterstitial("1");
				break;
			case GAME_PAUSE:
				AdManager.getInstance(_activity).showInterstitial("1");
				break;
			case GAME_PASSLEVEL:
				AdManager.getInstance(_activity).showInterstitial("1");
				break;
			case GAME_CUSTOM:
				AdManager.getInstance(_activity).showInterstitial("1");
				break;
			case GAME_EXIT:
				AdManager.getInstance(_activity).showInterstitial("1");
				break;
			}
		}
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void _showBanner(AD_POS pos) {
		Log.e("HL_LT_N", "_showBanner");
	}

	public View getBanner() {
		Log.e("HL_LT_N", "getBanner");
		return null;
	}
	
	public View getBanner(BANNER_SIZE size) {
		Log.e("HL_LT_N", "getBanner BANNER_SIZE");
		return null;
	}

	public void showBanner(AD_POS position, IAdListener listener) {
		showBanner(BANNER_SIZE.AUTO, position, listener);
	}

	public void showBanner(BANNER_SIZE size, AD_POS position, IAdListener listener) {
		Log.e("HL_LT_N", "showBanner");
		if (_activity != null) {
			// AdManager gets one less than the position's getPos() value; for example a getPos()
			// of 1 is sent as 0. The size and listener arguments are not passed on.
			int pos = position.getPos() - 1;
			AdManager.getInstance(_activity).showBannerAd(pos);
		}
	}

	public void closeBanner() {
		Log.e("HL_LT_N", "closeBanner");
		
		if (_activity != null) {
			AdManager.getInstance(_activity).destroyBannerAd();
		}
	}

	@Override
	public void hideAd(AD_MODE mode) {
		Log.e("HL_LT_N", "hideAd");
		
		// Only BANNER changes anything, through closeBanner; an interstitial is only logged.
		switch (mode) {
		case BANNER:
			Log.e("HL_LT_N", "hide banner");
			closeBanner();
			break;
		case INTERSTITIAL:
			Log.e("HL_LT_N", "hide interstitial");
			break;
		}
	}

	@Override
	public void showAd(AD_MODE mode, AD_POS position) {
		showAd(mode, position, null);
	}

	@Override
	public void showAd(AD_MODE mode, AD_POS position, IAdListener listener) {
		Log.e("HL_LT_N", "showAd");
		
		// Nothing is shown while ads are disabled.
		if (!getAdEnabled()) {
			Log.e("HL_LT_N", "Can't show ad, Ad enabled is false.");
			return;
		}

		switch (mode) {
		case BANNER:
			showBanner(position, listener);
			break;
		case INTERSTITIAL:
			showInterstitial(position, listener);
			break;
		}

	}

	public void rate() {
		Log.e("HL_LT_N", "rate");
		if (_activity != null) {
			// Rating opens AdManager's game-score link, while the more-game and more-apps calls
			// open its more-game link.
			AdManager.getInstance(_activity).linkTo(AdManager.LINK_TYPE_GAMESCORE);
		}
	}

	public void showMoreGame() {
		Log.e("HL_LT", "showMoreGame");
		if (_activity != null) {
			AdManager.getInstance(_activity).linkTo(AdManager.LINK_TYPE_MOREGAME);
		}
	}
	
	public void showMoreApps() {
		Log.e("HL_LT_N", "showMoreApps");
		if (_activity != null) {
			AdManager.getInstance(_activity).linkTo(AdManager.LINK_TYPE_MOREGAME);
		}
	}
	
	public boolean hasMoreApps() {
		return true;
	}

	/**
	 * The url is only logged; every showInWebView overload opens AdManager's more-game link, as
	 * showMoreApps does.
	 */
	public void showInWebView(String url) {
		Log.e("HL_LT_N", "showInWebView:" + url);
		if (_activity != null) {
			AdManager.getInstance(_activity).linkTo(AdManager.LINK_TYPE_MOREGAME);
		}
	}
	
	public void showInWebView(Context context, String url) {
		Log.e("HL_LT_N", "showInWebView:" + url);
		if (_activity != null) {
			AdManager.getInstance(_activity).linkTo(AdManager.LINK_TYPE_MOREGAME);
		}
	}	
	
	public void showInWebView(Context context, String url, boolean isPortrait) {
		Log.e("HL_LT_N", "showInWebView:" + url);
		if (_activity != null) {
			AdManager.getInstance(_activity).linkTo(AdManager.LINK_TYPE_MOREGAME);
		}
	}
	
	public void showMoreGame(boolean useWebview) {
		Log.e("HL_LT_N", "showMoreGame");
		if (_activity != null) {
			AdManager.getInstance(_activity).linkTo(AdManager.LINK_TYPE_MOREGAME);
		}
	}
	
	public boolean isHasMoreGame() {
		Log.e("HL_LT_N", "isHasMoreGame");
		return true;
	}

	public String getMoreUrl() {
		Log.e("HL_LT_N", "getMoreUrl");
		return "http://list.moregames.example/android/?language=en&tag=moregames";
	}
	
	public boolean hasGift()
	{
		Log.e("HL_LT_N", "hasGift");
		return true;
	}
	
	public void setGiftCallback(ICallbackListener callback)
	{
		this.giftCallback = callback;
	}	
	
	public void showGift()
	{
		Log.e("HL_LT_N", "showGift");
		if (_activity != null) {
			// The gift is shown as AdManager interstitial "1", the same placement that
			// showInterstitial uses.
			AdManager.getInstance(_activity).showInterstitial("1");
		}
	}
	
	public void hideGift()
	{
		Log.e("HL_LT_N", "hideGift");
	}	

	public void showGiftIcon()
	{
		Log.e("HL_LT_N", "showGiftIcon");
	}
	
	public void hideGiftIcon()
	{
		Log.e("HL_LT_N", "hideGiftIcon");
	}
	
	public String getPackageName() {
		if (_context != null) {
			return _context.getPackageName();
		}
		// Empty string until a context has been stored.
		return "";
	}

	public static String getLangCode() {
		Log.e("HL_LT_N", "getLangCode");
		// Both codes come from the JVM default locale; the context argument of getCountryCode is
		// not read.
		return Locale.getDefault().getLanguage();
	}

	public static String getCountryCode(Context context) {
		Log.e("HL_LT_N", "getCountryCode");
		return Locale.getDefault().getCountry();
	}

	public String getUniqueIdentifier() {
		Log.e("HL_LT_N", "getUniqueIdentifier");
		// Requires a stored context. Each id the system returns as null counts as empty, and the
		// three are joined in the order subscriber id, device id, ANDROID_ID before CommonUtil.md5
		// hashes them, so the result stays the same for as long as those ids do.
		TelephonyManager tm = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		String imei = tm.getDeviceId();
		String android_id = Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (imsi == null) {
			imsi = "";
		}
		if (imei == null) {
			imei = "";
		}
		if (android_id == null) {
			android_id = "";
		}
		return CommonUtil.md5(imsi + imei + android_id);
	}
	
	public boolean hasVideoReward()
	{
		Log.e("HL_LT_N", "hasVideoReward");
		return true;
	}
	
	public void showVideoReward(IFreeResultListener listener)
	{
		Log.e("HL_LT_N", "showVideoReward");
		// The listener is stored even without an activity, but a result is only delivered when one
		// exists: FreeResultRunnable is posted right after the interstitial request and reports to
		// this listener on the main thread.
		_freeResultListener = listener;
		if (_activity != null) {
			AdManager.getInstance(_activity).showInterstitial("1");
			post(new FreeResultRunnable(this));
		}
	} 
	
	@SuppressLint("InlinedApi")
	private void  _showFreeCoinDlg(){
		Log.e("HL_LT_N", "_showFreeCoinDlg");
	}
	
	private void  _hideFreeCoinDlg(){
		Log.e("HL_LT_N", "_hideFreeCoinDlg");
	}
	
	public void initContext(Context context) {
		Log.e("HL_LT_N", "initContext.");

		if (context != null) {
			if (context instanceof Activity) {
				// Only an Activity replaces _activity; a plain context updates _context alone, so
				// _activity can keep an older Activity. Null is ignored.
				_activity = (Activity) context;
			}
			if (_context != context) {
				_context = context;
			}
		}
	}

	public void pause() {
		Log.e("HL_LT_N", "pause");
	}
	
	public void onResume(Activity context) {
		// The cast selects the Context overload, which stores the context through initContext.
		onResume((Context) context);
	}
	public void onResume(Context context) {
		Log.e("HL_LT_N", "onResume");
		
		initContext(context);
	}

	public void onPause() {
		Log.e("HL_LT_N", "onPause");
	}
	public void onStart() {
	}
	public void onStop() {
	}

	public void onDestroy() {
		Log.e("HL_LT_N", "onDestroy");
		
		if (_activity != null) {
			// Releases AdManager for the stored activity; the static context and activity stay
			// set.
			AdManager.getInstance(_activity).destroy();
		}
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("HL_LT_N", "onActivityResult");
		return (isrelease);
	}

	public interface ICompleteListener {
		void success();
	}

	public interface ICallbackListener {
		void callback(String msg);
	}

	public void onQuit(boolean quit, ICallbackListener onCancel) {
		Log.e("HL_LT_N", "onQuit");
		// The dialog is built on the main thread through post, so onQuit can be called from any
		// thread and returns before the dialog appears.
		post(new ExitDialogRunnable(this, quit, onCancel));
	} 

	public boolean onQuit(ICallbackListener onCancel) {
		// quit defaults to true, so YES also ends the process; both shorter forms return true.
		onQuit(true, onCancel);
		return true;
	}
	
	public boolean onQuit() {
		onQuit(true, null);
		return true;
	}

	public boolean isMusicOn() {
		Log.e("HL_LT_N", "isMusicOn");

		return true;
	}

	public boolean isBillingPurchased(int billing) {
		Log.e("HL_LT_N", "isBillingPurchased");
		return true;
	}

	public boolean isBillingSupported() {
		Log.e("HL_LT_N", "isBillingSupported");
		return true;
	}

	public int getPaymentType() {
		Log.e("HL_LT_N", "getPaymentType");
		return 0;
	}

	public void doBilling(final int billingId) {
		Log.e("HL_LT_N", "doBilling : " + billingId);
		// The adaptor's doBilling runs later on the main thread through BillingRunnable, and
		// nothing happens there if onCreate has not yet made an adaptor.
		post(new BillingRunnable(this, billingId));
	}

	public void doBilling(int billingId, int num, String extra) {
		// num and extra are dropped; only the billing id is sent on.
		doBilling(billingId);
	}

	public void setPaymentCallback(IPaymentResult callback) {
		// Set through AbsPaymentAdaptor's static setter, not on the adaptor instance that onCreate
		// made.
		AbsPaymentAdaptor.setCallback(callback);
	}

	public static Context context() {
		// Prefers the stored activity and falls back to the stored context; null until initContext
		// has stored one.
		return _activity == null ? _context : _activity;
	}
	
	public static Activity getCurActivity() {
		return _activity;
	}

	public IPaymentAdaptor getPayment() {
		Log.e("HL_LT_N", "getPayment");
		return paymentAdaptor;
	}

	public JSONObject paymentInfo() {
		Log.e("HL_LT_N", "paymentInfo");
		return paymentInfo;
	}

	public String paymentJson() {
		Log.e("HL_LT_N", "paymentJson");
		return paymentJson;
	}

	public boolean hasAuthorised() {
		Log.e("HL_LT_N", "hasAuthorised");
		return false;
	}

	public void showLeaderBoards(String leaderBoardId) {
		Log.e("HL_LT_N", "showLeaderBoards");
	}

	public void showAllLeaderBoards() {
		Log.e("HL_LT_N", "showAllLeaderBoards");
	}

	public void showAchievements() {
		Log.e("HL_LT_N", "showAchievements");
	}

	public void submitScore(String leaderboardId, long score) {
		Log.e("HL_LT_N", "submitScore");
	}

	public void loadAchievements(ICloudService.OnAchievementLoadedListener listener) {
		Log.e("HL_LT_N", "loadAchievements");
	}

	public void unlockAchievement(String achievementId) {
		Log.e("HL_LT_N", "unlockAchievement");
	}

	public void revealAchievement(String achievementId) {
		Log.e("HL_LT_N", "revealAchievement");
	}

	public void incrementAchievement(String achievementId, int numSteps) {
		Log.e("HL_LT_N", "incrementAchievement");
	}

	public void signIn() {
		Log.e("HL_LT_N", "signIn");
		
		Toast("Sign in ");
	}

	public void signOut() {
		Log.e("HL_LT_N", "signOut");
		
		Toast("Sign out ");
	}

	public void saveToCloud(int keyNum, String bytes) {
		Log.e("HL_LT_N", "saveToCloud");
	}

	public void loadFromCloud(int keyNum) {
		Log.e("HL_LT_N", "loadFromCloud");
	}

	public int getProperty(String key, int defaultValue) {
		return defaultValue;
	}

	public String getProperty(String key, String defaultValue) {
		return defaultValue;
	}

	public JSONObject getProperties() {
		return new JSONObject();
	}

	public void share(final String title, final String text, final Bitmap img) {
		Log.e("HL_LT_N", "share img");

		if (_activity != null) {
			// Needs a stored activity, since the share runs on its UI thread; without one the call
			// does nothing.
			_activity.runOnUiThread(new ShareBitmapRunnable(this, img, title, text));
		}
	}

	public void share(final String title, final String text, final boolean capture) {
		Log.e("HL_LT_N", "share capture");
		
		if (_activity != null) {
			_activity.runOnUiThread(new ShareCaptureRunnable(this, capture, title, text));
		}
	}

	public void share(Bitmap img) {
		// These two overloads share with a fixed title and message.
		share("Test", "Haha! This is a test msg.", img);
	}

	public void share(boolean capture) {
		share("Test", "Haha! This is a test msg.", capture);
	}

	public String getXData() {
		return getXData(String.valueOf(PluginConfig.CONF_APPID));
	}

	public String getXData(String appid) {
		return "";
	}

	public void trackView(String appScreen) {
		Log.e("HL_LT_N", "trackView");
	}

	public void trackEvent(String action, String label, Long value) {
		Log.e("HL_LT_N", "trackEvent");
	}

	public void trackEvent(String category, String action, String label,
			Long value) {
		Log.e("HL_LT_N", "trackEvent");
	}

	public void trackException(String description, boolean fatal) {
		Log.e("HL_LT_N", "trackException");
	}

	public void trackSocial(String network, String action, String target) {
		Log.e("HL_LT_N", "trackSocial");
	}

	public void trackTiming(String category, long intervalInMilliseconds, String name, String label) {
		Log.e("HL_LT_N", "trackTiming");
	}

	public JSONObject getConfObj() {
		return PluginConfig.getConfObject();
	}
	
	public void boost() {
		Log.e("HL_LT_N", "boost");
		if (_activity != null) {
			_activity.runOnUiThread(new BoostRunnable(this));
		}
	}
	
	public void gotoGooglePlay() {
		Log.e("HL_LT_N", "gotoGooglePlay");
	}
	
	private void Toast(final String msg) {
		CommonUtil.Toast("[SDK Toast] : " + msg);
	}	
	
	public interface IScheduleCallback extends Serializable{
		void callback(Context context);
	}

	void scheduleDelay(String taskId, long delay, IScheduleCallback callback) {
		// A duration of zero makes the task run only once.
		scheduleDelay(taskId, delay, 0, callback);
	}

	public void scheduleDelay(String taskId, long delay, long duration, IScheduleCallback callback) {
		// Times are in milliseconds: setScheduleDelay adds delay to the current time, and a
		// positive duration repeats the callback at that period.
		setScheduleDelay(_context, taskId, delay, duration, callback);
	}

	/**
	 * secondsInDay counts from local midnight today; for example 30600 gives 08:30 today. A time
	 * already past is handled by the timer (one-shot) or by getCycleTime (repeating).
	 */
	public void scheduleAt(String taskId, long secondsInDay, long duration, IScheduleCallback callback) {
		Calendar calendar = new GregorianCalendar();
		calendar.set(Calendar.HOUR_OF_DAY, 0); 
		calendar.set(Calendar.MINUTE, 0);  
		calendar.set(Calendar.SECOND, 0);  
		calendar.set(Calendar.MILLISECOND, 0);	
		// secondsInDay is multiplied by 1000 because timer times are in milliseconds; values of
		// 86400 or more land on later days, so 90000 means 01:00 tomorrow.
		long time = calendar.getTimeInMillis() + secondsInDay * 1000;
		setScheduleTimer(_context, taskId, time, duration, callback);
	}
	
	public void scheduleNotifDelay(String taskId, long delay, String title,
			String desc, String tip) {
		scheduleNotifDelay(taskId, delay, 0, title, desc, tip, "");
	}

	public void scheduleNotifDelay(String taskId, long delay, long duration, String title,
		String desc, String tip) {	
		scheduleNotifDelay(taskId, delay, duration, title, desc, tip, "");
	}
	
	public void scheduleNotifDelay(String taskId, long delay, long duration, final String title,
			final String desc, final String tip, String iconUrl) {
		Log.e("HL_LT_N", "setScheduleDelay");
		
		// tip becomes the notification ticker; iconUrl is not used, because startNotif always
		// takes the app icon.
		setScheduleDelay(_context, taskId, delay, duration, new NotifDelayCallback(this, title, desc, tip));
	}	

	public void scheduleNotifAt(String taskId, long secondsInDay, long duration, final String title,
			final String desc, final String tip, String iconUrl) {
		Log.e("HL_LT_N", "scheduleNotifAt");
		
		Calendar calendar = new GregorianCalendar();
		calendar.set(Calendar.HOUR_OF_DAY, 0); 
		calendar.set(Calendar.MINUTE, 0);  
		calendar.set(Calendar.SECOND, 0);  
		calendar.set(Calendar.MILLISECOND, 0);	
		long time = calendar.getTimeInMillis() + secondsInDay * 1000;
		setScheduleTimer(_context, taskId, time, duration, new NotifAtCallback(this, title, desc, tip));
	}
	
	public boolean cancelSchedule(String taskId) {
		Log.e("HL_LT_N", "cancelSchedule");
		
		// Returns true even when nothing was scheduled under taskId; it returns false only when
		// removing or cancelling throws.
		boolean b = true;
		try {
			// The callback is removed first, so a task that fires during the cancel finds nothing
			// in doSchedule.
			scheduleCallbacks.remove(taskId);

			Timer t = scheduleTimers.remove(taskId);
			if (t != null) {
				t.cancel();
				// cancel lets a task already running finish but stops all further runs of this
				// timer.
				t.purge();
			}
		} catch (Exception e) {
			e.printStackTrace();
			b = false;
		}
		
		return b;
	}

	public void clearAllSchedule() {
		Log.e("HL_LT_N", "clearAllSchedule");
		
		try {
			// All timers stop before both maps are emptied; an exception midway is printed and
			// leaves the remaining timers and entries in place.
			for (Timer timer : scheduleTimers.values()) {
				if (timer != null) {
					timer.cancel();
					timer.purge();
				}
			}
			
			scheduleTimers.clear();
			scheduleCallbacks.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	void doSchedule(Context context, String taskId) {
		Log.e("HL_LT_N", "doSchedule");
		
		try {
			// The callback is read when the task fires, so a cancelled id runs nothing. Exceptions
			// are caught here because one escaping a TimerTask would end the Timer's thread and
			// every later run.
			IScheduleCallback callback = scheduleCallbacks.get(taskId);
			if (callback != null) {
				callback.callback(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings({ "static-access" })
	Timer setScheduleDelay(final Context context, final String taskId, final long delay, long duration, final IScheduleCallback callback) {
		Log.e("HL_LT_N", "setScheduleDelay");
		
		// For example, a delay of 5000 schedules the callback five seconds from now.
		final long milliseconds = System.currentTimeMillis() + delay;
		return setScheduleTimer(context, taskId, milliseconds, duration, callback);
	}

	@SuppressWarnings({ "unused" })
	Timer setScheduleTimer(final Context context, final String taskId, long milliseconds, long duration,
			final IScheduleCallback callback) {
		Log.e("HL_LT_N", "setScheduleTimer");
		
		// Timer(true) runs on a daemon thread, so a pending task does not keep the JVM alive; each
		// call gets its own timer and thread.
		Timer timer = new Timer(true);
		try {
			// An earlier timer for this taskId stops first, so it can't run the new callback.
			cancelSchedule(taskId);
			// The callback is in place before the timer starts, so a task due at once finds it.
			scheduleCallbacks.put(taskId, callback);
			if (duration > 0) {
				// With a positive duration, getCycleTime moves the first run to the next
				// occurrence of the cycle, and the task then repeats every duration milliseconds
				// with fixed-delay timing, so a late run pushes the later ones back.
				timer.schedule(new AtScheduleTask(this, context, taskId), new java.util.Date(getCycleTime(milliseconds, duration)), duration);
			} else {
				// Otherwise the task runs once at milliseconds; a time already past runs at once.
				timer.schedule(new DelayScheduleTask(this, context, taskId, timer), new java.util.Date(milliseconds));
			}
			// The timer is kept only after scheduling succeeds.
			scheduleTimers.put(taskId, timer);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The timer is returned even when scheduling threw, and in that case it is not kept in
		// scheduleTimers.
		return timer;
	}

	/**
	 * Finds the first time in the series milliseconds + k*duration (k any integer) that is at or
	 * after now, or strictly after now when the start is not in the future. duration must be
	 * positive because it divides. Future: with now 0, start 25000 and duration 10000, power is 2
	 * and the result 5000. Past: with now 25000 and start 0, power is 2 and the result 30000. A
	 * start less than one duration ahead is kept.
	 */
	static long getCycleTime(long milliseconds, long duration) {
		Log.e("HL_LT_N", "getCycleTime");
		
		long time = 0;
		long now = System.currentTimeMillis();
		if (milliseconds > now) {
			long delta = milliseconds - now;
			int power = (int) (delta / duration);
			if (power < 1) {
				time = milliseconds;
			} else {
				time = milliseconds - power * duration;
			}
		} else {
			long delta = now - milliseconds;
			int power = (int) (delta / duration);
			time = milliseconds + (power + 1) * duration;
		}
		return time;
	}	
	
	@SuppressLint("NewApi")
	static void startNotif(Context context, String title, String desc, String tip) {
		Log.e("HL_LT_N", "startNotif");
		
		try {
			// Below API 11 (HONEYCOMB) no notification is built, and a toast reports it instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// A launcher intent limited to this package, so tapping the notification opens the
				// app's launcher activity; FLAG_UPDATE_CURRENT keeps one PendingIntent for this
				// request code and refreshes its extras.
				intent.setPackage(context.getPackageName());
				
				// The same code serves as the PendingIntent request code and as the notification
				// id.
				int requestCode = 0x3e9;
				Notification.Builder builder = new Notification.Builder(context);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				// DEFAULT_ALL turns on every default: sound, vibration and lights.
				builder.setContentIntent(pendingIntent)
					.setContentTitle(title)
					.setContentText(desc)
					.setTicker(tip)
					.setDefaults(Notification.DEFAULT_ALL)
					.setSmallIcon(context.getApplicationInfo().icon);
				Notification notif = builder.build();
				// Assignment replaces the flags the builder set; FLAG_AUTO_CANCEL removes the
				// notification once it is tapped.
				notif.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
				
				NotificationManager nmgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// cancelAll clears this app's earlier notifications first, so only the newest one
				// stays.
				nmgr.cancelAll();
				nmgr.notify(requestCode, notif);
			} else {
				CommonUtil.Toast("Sorry! Your android api level < 11, can't show notification!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void copyToClipboard(String text) {
		Log.e("HL_LT_N", "copyToClipboard");
		if (_context != null) {
			CommonUtil.copyToClipboard(_context, text);
		}
	}
	
	public void copyUrlToClipboard(String url) {
		Log.e("HL_LT_N", "copyUrlToClipboard");
		if (_context != null) {
			CommonUtil.copyUrlToClipboard(_context, url);
		}		
	}
	
	public void copyHtmlToClipboard(String html) {
		Log.e("HL_LT_N", "copyHtmlToClipboard");
		if (_context != null) {
			CommonUtil.copyHtmlToClipboard(_context, html);
		}		
	}
	
	@SuppressWarnings("unused")
	private static int dp2px(float dp) {
	    // Needs context() to be non-null for the display density.
	    float scale = context().getResources().getDisplayMetrics().density;
	    return (int) ((dp - 0.5f) * scale);
	}

	// Package-level access for the helper classes of this package
	static Context getAppContext() {
		return _context;
	}

	static void showFreeCoinDlg(Facade facade) {
		facade._showFreeCoinDlg();
	}

	static void hideFreeCoinDlg(Facade facade) {
		facade._hideFreeCoinDlg();
	}

	static IFreeResultListener getFreeResultListener(Facade facade) {
		return facade._freeResultListener;
	}

	static Dialog getFreeDialog(Facade facade) {
		return facade.freeDlg;
	}

	static IPaymentAdaptor getPaymentAdaptor(Facade facade) {
		return facade.paymentAdaptor;
	}
	
	private class ThemedDialog extends Dialog{
		public ThemedDialog(Context context) {
			super(context, android.R.style.Theme);
			// The context must be an Activity, or this cast throws ClassCastException.
			setOwnerActivity((Activity) context);
		}
	}
	
	public void addSelfAliveService(Class<?> s) {
		Log.e("HL_LT_N", "addSelfAliveService");
		
		// The class is only named in a toast; no service is started here.
		CommonUtil.Toast("You have add selfAliveService : " + s.getName());
	}			
	public static void showQuitDlg(ICallbackListener callback) {
		Log.e("HL_LT_N", "showQuitDlg");
		
		// Uses the stored activity; with none stored, the overload below exits the VM at once.
		showQuitDlg(_activity, callback);
	}
	
	public static void showQuitDlg(final Activity context, final ICallbackListener callback) {
		// With no activity no dialog can be shown, so the process exits with status 0; otherwise
		// the localized dialog is built on the activity's UI thread.
		if (context == null) {
			System.exit(0);
		} else {
			context.runOnUiThread(new LocalizedQuitRunnable(context, callback));
		}
	}
}
