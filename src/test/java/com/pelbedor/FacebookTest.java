/*
 * Checks Facebook4Unity's two kinds of output. Each social action sends exactly one outcome
 * message to the PelbedorPlugin object, seen in the UnityPlayer log. Each analytics call shows its
 * event as a toast on the main looper.
 */
package com.pelbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelbedor.fb.Facebook4Unity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class FacebookTest extends PluginTestBase {

	/** Runs one action and checks that Unity heard exactly one of its three outcomes. */
	private void assertOneOutcome(Runnable action, String prefix) {
		ShadowLog.clear();
		action.run();
		List<String> sent = logs("UnityPlayer");
		assertEquals(1, sent.size());
		assertTrue(sent.get(0), sent.get(0).matches("PelbedorPlugin\\." + prefix + "(Success\\(Test_fb_id|Cancel\\(|Failure\\()\\)"));
	}

	@Test
	public void eachActionSendsOneOutcomeToUnity() {
		// onCreate hands over the activity before any action. Every share and send overload
		// reports under facebookShare.
		Facebook4Unity.onCreate(activity);
		assertOneOutcome(Facebook4Unity::login, "facebookLogin");
		assertOneOutcome(Facebook4Unity::share, "facebookShare");
		assertOneOutcome(() -> Facebook4Unity.share("t", "m", "u", "i"), "facebookShare");
		assertOneOutcome(Facebook4Unity::send, "facebookShare");
		assertOneOutcome(() -> Facebook4Unity.send("path"), "facebookShare");
		assertOneOutcome(() -> Facebook4Unity.send("t", "m", "u", "i"), "facebookShare");
		assertOneOutcome(Facebook4Unity::invite, "facebookInvite");
		assertOneOutcome(() -> Facebook4Unity.invite("link", "img"), "facebookInvite");
		assertOneOutcome(Facebook4Unity::challenge, "facebookChallenge");
		assertOneOutcome(() -> Facebook4Unity.challenge("t", "m"), "facebookChallenge");
	}

	/**
	 * The toast is posted to the main looper, so the looper is idled before the text is read.
	 */
	private static String toastAfter(Runnable action) {
		action.run();
		idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void analyticsShowTheirEventsAsToasts() {
		assertEquals("Facebook logEvent : level", toastAfter(() -> Facebook4Unity.logEvent("level")));
		assertEquals("Facebook logEvent : level, value = 2.5", toastAfter(() -> Facebook4Unity.logEvent("level", 2.5)));
		assertEquals("Facebook logEvent : level, params = a,b,c", toastAfter(() -> Facebook4Unity.logEvent("level", "a", "b", "c")));
		// An empty params array still prints "params = " with nothing after it. logPurchase adds
		// "$" only when no currency code is given.
		assertEquals("Facebook logEvent : level, value = 1.0, params = ", toastAfter(() -> Facebook4Unity.logEvent("level", 1.0, new String[0])));
		assertEquals("Facebook logPurchase : $0.99", toastAfter(() -> Facebook4Unity.logPurchase(0.99)));
		assertEquals("Facebook logPurchase : 0.99, currencyCode = USD", toastAfter(() -> Facebook4Unity.logPurchase(0.99, "USD")));
	}
}
