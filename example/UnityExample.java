/*
 * Plays Unity's part for the plug-in, under Robolectric: a plain Activity stands for Unity's
 * player activity, and the calls below are ones that a game's C# scripts make through JNI.
 * Prints the video reward, what the ad SDK stand-in was asked for, the messages sent to Unity
 * and the toast.
 * Run with: mvn -q -Pexample test
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelbedor.Facade;
import com.pelbedor.ad.IAd.AD_MODE;
import com.pelbedor.ad.IAd.AD_POS;
import com.pelbedor.fb.Facebook4Unity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	@Test
	public void play() {
		Activity player = Robolectric.buildActivity(Activity.class).setup().get();
		Facade.Instance().onCreate(player);
		Facebook4Unity.onCreate(player);

		Facade.Instance().showAd(AD_MODE.BANNER, AD_POS.MIDDLE_BOTTOM);
		Facade.Instance().showAd(AD_MODE.INTERSTITIAL, AD_POS.GAME_START);
		Facade.Instance().showVideoReward(reward -> System.out.println("Video reward: " + reward));
		Facebook4Unity.login();
		shadowOf(Looper.getMainLooper()).idle();

		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("AdManager") || item.tag.equals("UnityPlayer")) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
	}
}
