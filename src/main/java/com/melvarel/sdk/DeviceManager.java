/*
 * Thin wrappers over the platform's API level and reflective class lookup, so callers ask about
 * the device in one place.
 */
package com.melvarel.sdk;

import android.os.Build;

class DeviceManager {

	int getAndroidVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Throws ClassNotFoundException when the named class is absent on this device.
	 */
	Class<?> getClass(String className) throws ClassNotFoundException {
		return Class.forName(className);
	}
}
