/*
 * Drives the quit, exit and billing dialogs under Robolectric. Each test opens a dialog through
 * Facade or AbsPaymentAdaptor, finds it with latestDialog, presses a button with click, and checks
 * what the quit callback or an IPaymentResult recorded. The config object and the adaptor's static
 * callbacks outlive a single test, so restore puts them back after each one. The last test reads
 * the payment channel from the manifest metadata of the package.
 */
package com.pelbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.pelbedor.payment.AbsPaymentAdaptor;
import com.pelbedor.payment.IPaymentResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The quit and billing dialogs. YES paths run with quitting off: with it on they end the VM.
 */
public class DialogTest extends PluginTestBase {
	/**
	 * Collects the quit callback's messages in arrival order; each test compares the whole list.
	 */
	private final List<String> heard = new ArrayList<String>();
	private final Facade.ICallbackListener callback = msg -> heard.add(msg);

	/**
	 * Turns QUIT back on and clears both static payment callbacks, so a later test starts without
	 * an earlier test's settings or listeners.
	 */
	@After
	public void restore() throws Exception {
		PluginConfig.getConfObject().put("QUIT", true);
		AbsPaymentAdaptor.setCallback(null);
		AbsPaymentAdaptor.setTempCallback(null);
	}

	/**
	 * Idles the main looper first, so work queued there has run before the newest dialog is read.
	 */
	static AlertDialog latestDialog() {
		idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idles the looper after the click, so anything the button handler posts has run before the
	 * test asserts.
	 */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idleMainLooper();

	}

	@Test
	public void quitDialogCancelAndBackReportEmptyAndYesFinishes() throws Exception {
		Facade.showQuitDlg(activity, callback);
		AlertDialog dialog = latestDialog();
		assertEquals("CANCEL", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);

		// The one-argument overload also shows a dialog, and back on it reports "" just as CANCEL
		// does.
		Facade.showQuitDlg(callback);
		latestDialog().onBackPressed();
		idleMainLooper();
		assertEquals(List.of("", ""), heard);

		// With QUIT off, YES finishes the activity instead of ending the VM. The list still has
		// two entries, so YES adds no message.
		PluginConfig.getConfObject().put("QUIT", false);
		Facade.showQuitDlg(activity, callback);
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertEquals(2, heard.size());
	}

	@Test
	public void quitDialogSpeaksChineseInAChineseLocale() throws Exception {
		Locale before = Locale.getDefault();
		try {
			// The default locale is JVM-wide, so the finally block restores it for the tests that
			// follow.
			Locale.setDefault(Locale.CHINA);
			Facade.showQuitDlg(activity, callback);
			AlertDialog dialog = latestDialog();
			assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
			click(dialog, DialogInterface.BUTTON_NEGATIVE);
			assertEquals(List.of(""), heard);

			PluginConfig.getConfObject().put("QUIT", false);
			Facade.showQuitDlg(activity, callback);
			click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
			assertTrue(activity.isFinishing());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void exitDialogRateAndBackReportNullAndYesFinishes() {
		// In the exit dialog, the negative button and back report null rather than "".
		// Arrays.asList is used because List.of rejects null elements.
		facade.onQuit(false, callback);
		click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		facade.onQuit(callback);
		latestDialog().onBackPressed();
		idleMainLooper();
		assertEquals(Arrays.asList(null, null), heard);

		facade.onQuit(false, callback);
		AlertDialog dialog = latestDialog();
		assertEquals("YES", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertEquals(2, heard.size());
	}

	@Test
	public void adaptorQuitShowsTheQuitDialog() {
		// onQuit returns false and shows the English quit dialog.
		AbsPaymentAdaptor adaptor = new AbsPaymentAdaptor();
		adaptor.onCreate(activity, new JSONObject());
		assertFalse(adaptor.onQuit());
		assertEquals("Are you sure to exit?", shadowOf(latestDialog()).getMessage().toString());
	}

	/** Records each billing result as "kind id". */
	static class Results implements IPaymentResult {
		final List<String> heard = new ArrayList<String>();
		public void onTimesOut(int billingId, Object... args) { heard.add("timesOut " + billingId); }
		public void onSuccess(int billingId, Object... args) { heard.add("success " + billingId); }
		public void onFailure(int billingId, Object... args) { heard.add("failure " + billingId); }
		public void onCancel(int billingId, Object... args) { heard.add("cancel " + billingId); }
	}

	@Test
	public void billingThroughFacadeReportsYesFailureAndNo() {
		Results lasting = new Results();
		// The positive button maps to success, the neutral button to failure and the negative
		// button to cancel, each reported with the billing id it was started with. For example, id
		// 8 followed by NEUTRAL gives "failure 8".
		facade.setPaymentCallback(lasting);
		facade.doBilling(7);
		AlertDialog dialog = latestDialog();
		assertEquals("Do Billing ID : 7", shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		facade.doBilling(8, 2, "coins");
		click(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		facade.doBilling(9);
		click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("success 7", "failure 8", "cancel 9"), lasting.heard);
		assertTrue(facade.getPayment() instanceof AbsPaymentAdaptor);
	}

	@Test
	public void billingBeforeAnyActivityDoesNothing() throws Exception {
		// Clears the singleton by reflection, so Instance builds a Facade that onCreate never
		// reached. Billing then shows no dialog and leaves no payment adaptor.
		Field instance = Facade.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Facade fresh = Facade.Instance();
		fresh.doBilling(3);
		idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(fresh.getPayment());
	}

	@Test
	public void tempCallbackHearsOneResultOnly() {
		Results lasting = new Results();
		Results temporary = new Results();
		// The temporary callback hears only the first result after it is set, while the lasting
		// one hears every result.
		AbsPaymentAdaptor.setCallback(lasting);
		AbsPaymentAdaptor.setTempCallback(temporary);
		AbsPaymentAdaptor adaptor = new AbsPaymentAdaptor();
		adaptor.onCreate(activity, new JSONObject());

		adaptor.doBilling(7);
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		adaptor.doBilling(9);
		click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("success 7"), temporary.heard);
		assertEquals(List.of("success 7", "cancel 9"), lasting.heard);
	}

	/**
	 * Puts the bundle into the package's application metadata, where getChannel reads
	 * EGAME_CHANNEL.
	 */
	private String channelOf(Bundle metaData) {
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData = metaData;
		return AbsPaymentAdaptor.getChannel(activity);
	}

	@Test
	public void channelReadsIntLongOrStringElseDefault() {
		Bundle b = new Bundle();
		b.putInt("EGAME_CHANNEL", 1001);
		assertEquals("1001", channelOf(b));
		// Putting a long under the same key replaces the int. The value 80000000001 is beyond the
		// int range, so it must be read as a long.
		b.putLong("EGAME_CHANNEL", 80000000001L);
		assertEquals("80000000001", channelOf(b));
		b.putString("EGAME_CHANNEL", "store");
		assertEquals("store", channelOf(b));
		// A missing key, a null bundle and a null context all give "default".
		b.remove("EGAME_CHANNEL");
		assertEquals("default", channelOf(b));
		assertEquals("default", channelOf(null));
		assertEquals("default", AbsPaymentAdaptor.getChannel(null));
	}
}
