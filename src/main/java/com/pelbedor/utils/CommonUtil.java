package com.pelbedor.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.widget.Toast;

import com.pelbedor.Facade;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Toasts, MD5, memory boost and clipboard helpers shared by the facade and the Facebook helper.
 */
public class CommonUtil {

	/**
	 * Shows a short toast on the main thread, on the facade's context; nothing without a context.
	 */
	public static void Toast(final String msg) {
		final Context context = Facade.context();
		if (context != null) {
			Facade.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * The 32 lowercase hex digits of the MD5 of the text's UTF-8 bytes.
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Kills the background processes of every other running app, leaving this package alone.
	 */
	public static void boost(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (RunningAppProcessInfo process : processes) {
				for (String pkg : process.pkgList) {
					if (!pkg.equals(context.getPackageName())) {
						am.killBackgroundProcesses(pkg);
					}
				}
			}
		}
	}

	public static void copyToClipboard(Context context, String text) {
		setClip(context, ClipData.newPlainText("text", text));
	}

	public static void copyUrlToClipboard(Context context, String url) {
		setClip(context, ClipData.newRawUri("url", Uri.parse(url)));
	}

	public static void copyHtmlToClipboard(Context context, String html) {
		setClip(context, ClipData.newHtmlText("html", Html.fromHtml(html).toString(), html));
	}

	private static void setClip(Context context, ClipData clip) {
		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
	}
}
