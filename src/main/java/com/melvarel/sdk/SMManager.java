/*
 * Process-wide singleton holding the notification icons, the color and the activity counter;
 * static fields carry the channel settings and the activity a tap opens. The app sets everything
 * before start, because start registers the counter and builds the channel from the static fields
 * at that moment. The package-private getters hand these values back to the notification code.
 */
package com.melvarel.sdk;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * The SDK's face to the app: the app sets its notification settings here and calls start from
 * its Application.
 */
public class SMManager {

	/**
	 * The app's activity that a tap on a notification opens.
	 */
	public static Class<?> NOTIFICATION_ACTIVITY;
	/**
	 * Left null, the default channel SMChannel001 is used, as the tests show.
	 */
	public static String notificationChannelId;
	public static String notificationChannelName;
	public static String notificationChannelDescription;

	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static SMManager instance;

	private final ApplicationStateHandler applicationStateHandler = new ApplicationStateHandler();
	/**
	 * Drawable resource id; 0 until set.
	 */
	private int notificationSmallIcon;
	private Bitmap notificationLargeIcon;
	private int notificationIconColor;

	private SMManager() {}

	public static synchronized SMManager getInstance() {
		if (instance == null) {
			instance = new SMManager();
		}
		return instance;
	}

	/**
	 * Called by the app from its Application: follows the app's activities, and creates or
	 * updates the default notification channel.
	 */
	public void start(Application application) {
		application.registerActivityLifecycleCallbacks(applicationStateHandler);
		// Runs on every start call, so changed channel settings take effect by calling start
		// again.
		new SMNotificationManager().createDefaultNotificationChannel(application);
	}

	public void setNotificationSmallIcon(int notificationSmallIcon) {
		this.notificationSmallIcon = notificationSmallIcon;
	}

	public void setNotificationLargeIcon(Bitmap notificationLargeIcon) {
		this.notificationLargeIcon = notificationLargeIcon;
	}

	public void setNotificationIconColor(int notificationIconColor) {
		this.notificationIconColor = notificationIconColor;
	}

	int getNotificationSmallIcon() {
		return notificationSmallIcon;
	}

	Bitmap getNotificationLargeIcon() {
		return notificationLargeIcon;
	}

	int getNotificationIconColor() {
		return notificationIconColor;
	}

	ApplicationStateHandler getApplicationStateHandler() {
		return applicationStateHandler;
	}
}
