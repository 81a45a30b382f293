/*
 * Drives the SDK end to end under Robolectric the way an app would. It registers an activity,
 * grants the notification permission, sets the channel fields and small icon, and calls start. It
 * then posts one message with a deeplink and a simple button. Finally it reads the channel and the
 * active notifications back from the system NotificationManager and prints them instead of
 * asserting.
 */
package com.melvarel.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example, run by the README's example command and left out of the default test run: plays the
 * app that uses the SDK, posts one message with two buttons and prints what Android now holds.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationExample {

	/**
	 * Empty activity that a tap opens; public and static so the framework can create it from its
	 * class name.
	 */
	public static class TicketsActivity extends Activity {}

	@Test
	public void postOneMessage() {
		Application app = RuntimeEnvironment.getApplication();
		// What the app's manifest declares and the user grants
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, TicketsActivity.class));
		// Without this grant the SDK posts nothing, as the permission test in
		// SMNotificationManagerTest shows.
		shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

		// What the app does in its Application's onCreate
		SMManager.NOTIFICATION_ACTIVITY = TicketsActivity.class;
		// Set before start, because start creates the channel from these fields; set after it, the
		// tickets channel would not exist and the lookup below would return null.
		SMManager.notificationChannelId = "tickets";
		SMManager.notificationChannelName = "Tickets";
		SMManager.notificationChannelDescription = "News about your bookings";
		SMManager.getInstance().setNotificationSmallIcon(android.R.drawable.stat_notify_chat);
		SMManager.getInstance().start(app);

		// A push message as the SDK hands it on
		SMNotificationButton show = new SMNotificationButton();
		show.id = "show";
		show.label = "Show tickets";
		show.action = SMLinkAction.deeplink;
		show.value = "lumenplex://tickets";
		SMNotificationButton later = new SMNotificationButton();
		later.id = "later";
		later.label = "Later";
		later.action = SMLinkAction.simple;
		NotificationMessage message = new NotificationMessage();
		message.id = "booking-42";
		message.notificationTitle = "Tonight at 8 pm";
		message.notificationBody = "Your seats are ready: row F, seats 11 and 12.";
		message.notificationButtons = Arrays.asList(show, later);
		// An empty Bundle adds no extra values to the tap intent.
		new SMNotificationManager().displayNotification(app, message, new Bundle());

		NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
		// Found under the configured id tickets, not the default SMChannel001, because the id
		// field was set.
		NotificationChannel channel = notificationManager.getNotificationChannel("tickets");
		System.out.println("Channel " + channel.getId() + ": " + channel.getName() + " (" + channel.getDescription() + ")");
		// Holds the single notification just posted, with the message id booking-42 as its tag.
		for (StatusBarNotification posted : notificationManager.getActiveNotifications()) {
			Notification notification = posted.getNotification();
			System.out.println("Notification " + posted.getTag() + " on " + notification.getChannelId() + ": "
					+ notification.extras.getString(Notification.EXTRA_TITLE) + " / "
					+ notification.extras.getString(Notification.EXTRA_TEXT));
			// Prints two actions, one per button, since both fit within the first three buttons
			// that become actions.
			for (Notification.Action action : notification.actions) {
				System.out.println("  button: " + action.title);
			}
		}
	}
}
