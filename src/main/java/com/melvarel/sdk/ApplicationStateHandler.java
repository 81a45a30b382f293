/*
 * Counts started activities: each start raises the count and each stop lowers it, so isBackground
 * is true while no activity is visible. SMManager registers one instance with the Application in
 * start.
 */
package com.melvarel.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities: the app is in the background while none is started.
 */
class ApplicationStateHandler implements Application.ActivityLifecycleCallbacks {

	/**
	 * Zero before any activity starts, so the app counts as in the background until the first
	 * onActivityStarted.
	 */
	private int startedActivities = 0;

	boolean isBackground() {
		return startedActivities == 0;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		startedActivities++;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		startedActivities--;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityResumed(Activity activity) {}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	@Override
	public void onActivityDestroyed(Activity activity) {}
}
