/*
 * Runs one image download. doInBackground opens the URL given as the first parameter and decodes
 * the stream, returning null on any failure. onPostExecute then hands that bitmap to the callback
 * given as the second parameter.
 */
package com.melvarel.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image off the main thread and hands it to an AfterDownload on the main thread:
 * execute(url, afterDownload).
 */
class DownloadImage extends AsyncTask<Object, Void, Bitmap> {

	private AfterDownload afterDownload;

	@Override
	protected Bitmap doInBackground(Object... params) {
		// Kept in a field because onPostExecute receives only the bitmap, not the parameters.
		afterDownload = (AfterDownload) params[1];
		try (InputStream in = new URL((String) params[0]).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			SMLog.e("SM_SDK", "Error while downloading the image " + params[0], e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap image) {
		afterDownload.onAfterDownload(image);
	}
}
