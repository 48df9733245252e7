/*
 * Run on the UI thread by Facade.share with a bitmap, it opens a share chooser for the title and
 * text and attaches the image when it can be stored. The bitmap is written as a JPEG into a new
 * MediaStore image entry, whose URI goes in EXTRA_STREAM. Without a bitmap, or when writing fails,
 * the share is plain text.
 */
package com.pelbedor;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.OutputStream;

class ShareBitmapRunnable implements Runnable {
	
	ShareBitmapRunnable(Facade facade, Bitmap img, String title, String text) {
		this.facade = facade;
		this.img = img;
		this.title = title;
		this.text = text;
	}
	
	final Facade facade;
	private final Bitmap img;
	private final String title;
	private final String text;

	@Override
	public void run() {
		Intent it = new Intent(Intent.ACTION_SEND);
		if (img != null ) {
			it.setType("image/jpeg");
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, title);
			values.put(MediaStore.Images.Media.DESCRIPTION, text);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");			
			// insert creates the media entry first, so there is a URI to open a stream on and to
			// delete if writing fails.
			Uri uri = Facade.getAppContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			
			try {
				OutputStream outstream = Facade.getAppContext().getContentResolver().openOutputStream(uri);
				// Quality 100 is the highest JPEG quality compress accepts.
				img.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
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
		// Subject and text are added in every case, so a failed image still shares the words.
		it.putExtra(Intent.EXTRA_SUBJECT, title);
		it.putExtra(Intent.EXTRA_TEXT, text);
		// The context may be the application, so the chooser starts in a new task.
		Facade.getAppContext().startActivity(Intent.createChooser(it, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
