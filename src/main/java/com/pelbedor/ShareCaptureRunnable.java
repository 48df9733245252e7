/*
 * Run on the UI thread by Facade.share with a capture flag, it opens a share chooser for the title
 * and text. When capture is true it copies the current activity's window into a bitmap, stores it
 * as a JPEG in a new MediaStore image entry and attaches that URI. When capture is false, or
 * storing fails, only text is shared.
 */
package com.pelbedor;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.OutputStream;

class ShareCaptureRunnable implements Runnable {

	ShareCaptureRunnable(Facade facade, boolean capture, String title, String text) {
		this.facade = facade;
		this.capture = capture;
		this.title = title;
		this.text = text;
	}

	final Facade facade;
	private final boolean capture;
	private final String title;
	private final String text;
	@Override
	public void run() {
		Intent it = new Intent(Intent.ACTION_SEND);

		if (capture) {
			// Capture needs a current activity. The drawing cache is turned on only long enough
			// for createBitmap to copy the window's pixels, and is turned off again right after.
			View rootView = Facade.getCurActivity().getWindow().getDecorView().getRootView();
			rootView.setDrawingCacheEnabled(true);
			Bitmap tempBitmap = Bitmap.createBitmap(rootView.getDrawingCache());
			rootView.setDrawingCacheEnabled(false);
			
			it.setType("image/jpeg");
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, title);
			values.put(MediaStore.Images.Media.DESCRIPTION, text);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");			
			// insert creates the media entry first, so there is a URI to write the JPEG to and to
			// delete if writing fails.
			Uri uri = Facade.getAppContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			
			try {
				OutputStream outstream = Facade.getAppContext().getContentResolver().openOutputStream(uri);
				// The copied bitmap is written at quality 100, the highest JPEG quality compress
				// accepts.
				tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
				outstream.close();
				it.putExtra(Intent.EXTRA_STREAM, uri);
			} catch (Exception e) {
				// The image could not be saved: its entry is removed and only text is shared.
				if (uri != null) {
					Facade.getAppContext().getContentResolver().delete(uri, null, null);
				}
				it.setType("text/plain");
				Log.e("Facade", String.valueOf(e));
			}
		} else {
			it.setType("text/plain");
		}

		// Subject and text are added in every case, so a capture that could not be stored still
		// shares the words.
		it.putExtra(Intent.EXTRA_SUBJECT, title);
		it.putExtra(Intent.EXTRA_TEXT, text);
		// The context may be the application, so the chooser starts in a new task.
		Facade.getAppContext().startActivity(Intent.createChooser(it, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		
	}
}
