/*
 * Stand-in for the Unity engine's UnityPlayer, which the game brings: it logs each message that
 * would go to the scene. Not shipped in the jar.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
	}
}
