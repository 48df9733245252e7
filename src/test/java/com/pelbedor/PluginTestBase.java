package com.pelbedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Hands a fresh Activity to the Facade, as Unity's player activity does, and reads what the
 * stand-ins logged.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
	protected Activity activity;
	protected Facade facade;

	@Before
	public void startPlugin() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		facade = Facade.Instance();
		facade.onCreate(activity);
		ShadowLog.clear();
	}

	/** The log lines of one tag, in order: the ad SDK's calls ("AdManager"), Unity's messages ("UnityPlayer"). */
	protected static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	protected static void idleMainLooper() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
