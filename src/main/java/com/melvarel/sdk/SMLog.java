/*
 * Routes the SDK's log calls straight to android.util.Log under the caller's tag.
 */
package com.melvarel.sdk;

import android.util.Log;

class SMLog {

	static void d(String tag, String message) {
		Log.d(tag, message);
	}

	static void i(String tag, String message) {
		Log.i(tag, message);
	}

	static void e(String tag, String message, Throwable throwable) {
		Log.e(tag, message, throwable);
	}
}
