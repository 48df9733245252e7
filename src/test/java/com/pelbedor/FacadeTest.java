/*
 * Checks Facade's calls against what Robolectric records and what the AdManager log shows. Ad,
 * store-link and teardown calls each become one AdManager log line. Sharing starts a chooser
 * activity, and clipboard, boost, locale, device id, config and toast calls are checked against
 * Android's own services. PluginTestBase gives each test a fresh activity and an empty log.
 */
package com.pelbedor;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.pelbedor.ad.IAd.AD_MODE;
import com.pelbedor.ad.IAd.AD_POS;
import com.pelbedor.ad.IAd.BANNER_SIZE;
import com.pelbedor.ad.IAd.INTERSTITIAL_MODE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FacadeTest extends PluginTestBase {

	@Test
	public void startKeepsTheHostActivityAndDestroyEndsTheAdSdk() {
		// onCreate with the activity makes it both the context and the current activity.
		assertSame(activity, Facade.context());
		assertSame(activity, Facade.getCurActivity());
		assertEquals(activity.getPackageName(), facade.getPackageName());

		// onCreate with the Application leaves the earlier activity as the current one.
		facade.onCreate(activity.getApplication());
		assertSame(activity, Facade.getCurActivity());
		facade.onDestroy();
		assertEquals(asList("destroy"), logs("AdManager"));
	}

	@Test
	public void adSwitchOffDestroysAdsAndIsSaved() {
		assertTrue(facade.getAdEnabled());
		facade.setAdEnabled(false);
		facade.showAd(AD_MODE.BANNER, AD_POS.MIDDLE_BOTTOM);
		facade.showAd(AD_MODE.INTERSTITIAL, AD_POS.GAME_START);
		assertFalse(facade.getAdEnabled());
		assertFalse(activity.getSharedPreferences(".SDK", Context.MODE_PRIVATE).getBoolean("AD_ENABLED", true));
		assertEquals(asList("destroyBannerAd", "destroyInterstitialAd"), logs("AdManager"));

		facade.setAdEnabled(true);
		assertTrue(facade.getAdEnabled());
	}

	@Test
	public void bannerUsesPositionLessOneAndHides() {
		facade.showAd(AD_MODE.BANNER, AD_POS.MIDDLE_BOTTOM);
		facade.showBanner(BANNER_SIZE.BANNER, AD_POS.LEFT_TOP, null);
		facade.hideAd(AD_MODE.BANNER);
		facade.hideAd(AD_MODE.INTERSTITIAL);
		assertEquals(asList("showBannerAd 7", "showBannerAd 0", "destroyBannerAd"), logs("AdManager"));
	}

	@Test
	public void interstitialOpensOnlyForGameMoments() {
		// GAME_START, GAME_EXIT and showGift each open placement "1". LEFT_TOP opens nothing as an
		// interstitial, which leaves three lines.
		facade.showAd(AD_MODE.INTERSTITIAL, AD_POS.GAME_START);
		facade.showAd(AD_MODE.INTERSTITIAL, AD_POS.GAME_EXIT);
		facade.showAd(AD_MODE.INTERSTITIAL, AD_POS.LEFT_TOP);
		facade.showGift();
		assertEquals(Collections.nCopies(3, "showInterstitial 1"), logs("AdManager"));
	}

	@Test
	public void videoRewardShowsTheAdThenReportsTheReward() {
		// The interstitial is logged at once, but the reward of 100 arrives only once the main
		// looper runs.
		List<Integer> rewards = new ArrayList<Integer>();
		facade.showVideoReward(rewards::add);
		assertEquals(asList("showInterstitial 1"), logs("AdManager"));
		idleMainLooper();
		assertEquals(asList(100), rewards);
	}

	@Test
	public void postRunsTheActionOnTheMainThread() throws Exception {
		AtomicReference<Thread> ranOn = new AtomicReference<Thread>();
		Thread worker = new Thread(() -> Facade.post(() -> ranOn.set(Thread.currentThread())));
		worker.start();
		worker.join();
		assertNull(ranOn.get());
		idleMainLooper();
		assertSame(Looper.getMainLooper().getThread(), ranOn.get());
	}

	@Test
	public void storeLinksOpenScoreAndMoreGames() {
		// rate opens the game-score link (1). More games, more apps and showInWebView all open the
		// more-games link (2), and the URL is not logged.
		facade.rate();
		facade.showMoreGame();
		facade.showMoreApps();
		facade.showInWebView("http://example.com");
		assertEquals(asList("linkTo 1", "linkTo 2", "linkTo 2", "linkTo 2"), logs("AdManager"));
	}

	@Test
	public void deviceIdIsMd5OfImsiImeiAndAndroidId() {
		// The language and country codes come from the default locale, restored afterwards because
		// it is JVM-wide.
		Locale before = Locale.getDefault();
		try {
			Locale.setDefault(Locale.FRANCE);
			assertEquals("fr", Facade.getLangCode());
			assertEquals("FR", Facade.getCountryCode(activity));
		} finally {
			Locale.setDefault(before);
		}
		// Gives the subscriber id, device id and Android ID known values. Clearing the first two
		// changes the digest, so they feed it.
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId("1");
		shadowOf(tm).setDeviceId("2");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "3");
		assertEquals("202cb962ac59075b964b07152d234b70", facade.getUniqueIdentifier());

		shadowOf(tm).setSubscriberId(null);
		shadowOf(tm).setDeviceId(null);
		assertEquals("eccbc87e4b5ce2fe28308fd9f2a7baf3", facade.getUniqueIdentifier());
	}

	/**
	 * Takes the next started activity, which must be a chooser with FLAG_ACTIVITY_NEW_TASK set. It
	 * unwraps the inner intent and checks its subject and text.
	 */
	private Intent sharedIntent() {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		Intent it = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Title", it.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Text", it.getStringExtra(Intent.EXTRA_TEXT));
		return it;
	}

	@Test
	public void shareSendsJpegOrTextThroughAChooser() {
		// A bitmap gives a JPEG share with a stream extra, and a null bitmap gives plain text. The
		// boolean overload follows the same split: true gives JPEG and false gives text.
		facade.share("Title", "Text", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		Intent it = sharedIntent();
		assertEquals("image/jpeg", it.getType());
		assertNotNull(it.getParcelableExtra(Intent.EXTRA_STREAM));

		facade.share("Title", "Text", (Bitmap) null);
		assertEquals("text/plain", sharedIntent().getType());

		facade.share("Title", "Text", true);
		it = sharedIntent();
		assertEquals("image/jpeg", it.getType());
		assertNotNull(it.getParcelableExtra(Intent.EXTRA_STREAM));

		facade.share("Title", "Text", false);
		assertEquals("text/plain", sharedIntent().getType());
	}

	@Test
	public void clipboardHoldsTextUrlAndHtml() {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		facade.copyToClipboard("plain");
		assertEquals("plain", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		facade.copyUrlToClipboard("http://example.com/a");
		assertEquals("http://example.com/a", clipboard.getPrimaryClip().getItemAt(0).getUri().toString());

		// The HTML clip keeps the markup as its HTML text, and its plain text is the markup with
		// the tags stripped.
		facade.copyHtmlToClipboard("<b>bold</b>");
		ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
		assertEquals("<b>bold</b>", item.getHtmlText());
		assertEquals("bold", item.getText().toString());
	}

	@Test
	public void boostKillsOtherAppsButNotThisOne() {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// Two processes are set up: another game's and this package's. The shadow's recorded
		// background package shows that only the other one was killed.
		shadowOf(am).setProcesses(asList(
				new RunningAppProcessInfo("com.other.game", 2, new String[] { "com.other.game" }),
				new RunningAppProcessInfo(activity.getPackageName(), 1, new String[] { activity.getPackageName() })));
		facade.boost();
		assertEquals("com.other.game", shadowOf(am).getBackgroundPackage());
	}

	@Test
	public void settingsComeFromTheShippedFile() {
		// These values come from the config.json packaged with the tests: APPID 1001 and QUIT
		// true. An absent key gives back the default passed to getDB.
		assertEquals(1001, facade.getAppId());
		assertTrue(facade.getConfObj().optBoolean("QUIT"));
		assertTrue(PluginConfig.getDB("QUIT", false));
		assertFalse(PluginConfig.getDB("ABSENT", false));
		assertTrue(PluginConfig.getDB("ABSENT", true));
		assertEquals("", facade.getXData());
	}

	@Test
	public void sdkCallsShowToasts() {
		// Both calls show toasts through the main looper, hence the idle before each read. The
		// sign-in text ends with a space.
		facade.signIn();
		idleMainLooper();
		assertEquals("[SDK Toast] : Sign in ", ShadowToast.getTextOfLatestToast());
		facade.addSelfAliveService(String.class);
		idleMainLooper();
		assertEquals("You have add selfAliveService : java.lang.String", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adCodesRoundTripAndUnknownCodesFallBack() {
		// Each constant must come back from its own code and print as its name.
		for (BANNER_SIZE v : BANNER_SIZE.values()) {
			assertSame(v, BANNER_SIZE.valueOf(v.getSize()));
			assertEquals(v.name(), v.toString());
		}
		for (AD_POS v : AD_POS.values()) {
			assertSame(v, AD_POS.valueOf(v.getPos()));
			assertEquals(v.name(), v.toString());
		}
		for (AD_MODE v : AD_MODE.values()) {
			assertSame(v, AD_MODE.valueOf(v.getMode()));
			assertEquals(v.name(), v.toString());
		}
		for (INTERSTITIAL_MODE v : INTERSTITIAL_MODE.values()) {
			assertSame(v, INTERSTITIAL_MODE.valueOf(v.getMode()));
			assertEquals(v.name(), v.toString());
		}
		// The codes 8, 0, 4 and -1 are expected to give AUTO, LEFT_TOP, INTERSTITIAL and RANDOM.
		// These are the fallback cases the test name refers to.
		assertSame(BANNER_SIZE.AUTO, BANNER_SIZE.valueOf(8));
		assertSame(AD_POS.LEFT_TOP, AD_POS.valueOf(0));
		assertSame(AD_MODE.INTERSTITIAL, AD_MODE.valueOf(4));
		assertSame(INTERSTITIAL_MODE.RANDOM, INTERSTITIAL_MODE.valueOf(-1));
	}
}
