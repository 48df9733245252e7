package com.pelbedor.utils;

import android.util.Log;

public class PluginUtils {
	private static final String TAG = "PluginUtils";

	/**
	 * Writes the line to the Android log.
	 */
	public static void println(String msg) {
		Log.i(TAG, msg);
	}
}
