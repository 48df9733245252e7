package com.pelbedor.utils;

import com.unity3d.player.UnityPlayer;

/**
 * Sends messages to the Unity scene: the game needs a game object of this name whose script
 * has a method for each message.
 */
public class UnityMessenger {
	public static final String GAME_OBJECT = "PelbedorPlugin";

	public static void Send(String method, String message) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message);
	}
}
