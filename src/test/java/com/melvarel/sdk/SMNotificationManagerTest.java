package com.melvarel.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SMNotificationManagerTest {

	public static class AppActivity extends Activity {}

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
	private final SMManager manager = SMManager.getInstance();
	private final SMNotificationManager smNotificationManager = new SMNotificationManager();

	/**
	 * Plays the app: its activity as its manifest would declare it, the permission granted, its
	 * settings, then the start call.
	 */
	@Before
	public void startApp() {
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, AppActivity.class));
		shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
		SMManager.NOTIFICATION_ACTIVITY = AppActivity.class;
		SMManager.notificationChannelId = null;
		SMManager.notificationChannelName = null;
		SMManager.notificationChannelDescription = null;
		manager.setNotificationSmallIcon(android.R.drawable.stat_notify_chat);
		manager.setNotificationLargeIcon(null);
		manager.setNotificationIconColor(0);
		manager.start(app);
	}

	private static NotificationMessage message(String id, SMNotificationButton... buttons) {
		NotificationMessage message = new NotificationMessage();
		message.id = id;
		message.notificationTitle = "Title " + id;
		message.notificationBody = "Body " + id;
		message.notificationButtons = Arrays.asList(buttons);
		return message;
	}

	private static SMNotificationButton button(String id, SMLinkAction action, String value) {
		SMNotificationButton button = new SMNotificationButton();
		button.id = id;
		button.label = "Label " + id;
		button.action = action;
		button.value = value;
		return button;
	}

	private Notification posted(String id) {
		return shadowOf(notificationManager).getNotification(id, 0);
	}

	private static Intent savedIntent(PendingIntent pendingIntent) {
		return shadowOf(pendingIntent).getSavedIntent();
	}

	@Test
	public void postsMessageWithTapIntentAndReplacesSameId() {
		Bundle values = new Bundle();
		values.putString("campaign", "spring");
		smNotificationManager.displayNotification(app, message("m1"), values);

		manager.setNotificationLargeIcon(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		manager.setNotificationIconColor(Color.RED);
		NotificationMessage second = message("m1");
		second.notificationTitle = "Second";
		smNotificationManager.displayNotification(app, second, values);

		assertEquals(1, shadowOf(notificationManager).size());
		Notification notification = posted("m1");
		assertEquals("Second", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Body m1", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Body m1", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals(android.R.drawable.stat_notify_chat, notification.getSmallIcon().getResId());
		assertNotNull(notification.getLargeIcon());
		assertEquals(Color.RED, notification.color);
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals("SMChannel001", notification.getChannelId());

		Intent tap = savedIntent(notification.contentIntent);
		assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
		assertTrue(tap.getBooleanExtra(SMNotificationManager.PROPERTY_DISPLAY_MESSAGE, false));
		assertEquals("m1", tap.getStringExtra(SMNotificationManager.PROPERTY_NOTIFICATION_ID));
		assertEquals("spring", tap.getStringExtra("campaign"));
	}
}
