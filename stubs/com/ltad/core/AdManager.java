/*
 * Stand-in for the ad SDK's AdManager, which the game brings and no registry serves. It shows no
 * ads: each call writes one log line naming the call and its argument. Not shipped in the jar.
 */
package com.ltad.core;

import android.app.Activity;
import android.util.Log;

public class AdManager {
	public static final int LINK_TYPE_GAMESCORE = 1;
	public static final int LINK_TYPE_MOREGAME = 2;
	private static final String TAG = "AdManager";
	private static final AdManager instance = new AdManager();

	public static AdManager getInstance(Activity activity) {
		return instance;
	}

	public void showBannerAd(int index) {
		Log.i(TAG, "showBannerAd " + index);
	}

	public void destroyBannerAd() {
		Log.i(TAG, "destroyBannerAd");
	}

	public void showInterstitial(String placement) {
		Log.i(TAG, "showInterstitial " + placement);
	}

	public void destroyInterstitialAd() {
		Log.i(TAG, "destroyInterstitialAd");
	}

	public void linkTo(int linkType) {
		Log.i(TAG, "linkTo " + linkType);
	}

	public void destroy() {
		Log.i(TAG, "destroy");
	}
}
