/*
 * Reads config.json from the same package as this class once, when the class is first loaded, into
 * one shared JSONObject. CONF_APPID, getConfObject and getDB all read that same object.
 */
package com.pelbedor;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * The plug-in's settings, read once from config.json beside this class; a missing or unreadable
 * file gives empty settings.
 */
public class PluginConfig {
	private static final String TAG = "PluginConfig";
	/**
	 * This must come before CONF_APPID, because static initialisers run in text order; otherwise
	 * conf.optInt would run on null. CONF_APPID is 0 when APPID is absent.
	 */
	private static final JSONObject conf = load();
	public static final int CONF_APPID = conf.optInt("APPID");

	private static JSONObject load() {
		try {
			InputStream in = PluginConfig.class.getResourceAsStream("config.json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// The loop stops when read returns -1 at end of stream.
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(out.toString("UTF-8"));
		} catch (Exception e) {
			// A missing resource leaves in null, so in.read throws a NullPointerException that
			// lands here, just as bad JSON does.
			Log.e(TAG, "config.json unreadable: " + e);
			return new JSONObject();
		}
	}

	/**
	 * This returns the live object, so a put by a caller, as the tests do with QUIT, changes what
	 * later getDB calls return.
	 */
	public static JSONObject getConfObject() {
		return conf;
	}

	public static boolean getDB(String key, boolean def) {
		return conf.optBoolean(key, def);
	}
}
