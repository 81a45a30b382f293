/*
 * Robolectric tests that pin down what the SDK posts. They cover the notification's content, icons
 * and channel, the tap and button intents, picture downloads from a local HTTP server, the
 * permission check, tap flags that depend on the background state, channel creation and the
 * pre-Android-8 fallbacks. Every test begins with startApp, which resets the static settings and
 * the singleton's setters so one test's values do not carry into the next. Posted notifications
 * are found by message id as tag with id 0.
 */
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

	/**
	 * Target of tap and non-deeplink button intents, registered in startApp so the package manager
	 * can resolve it.
	 */
	public static class AppActivity extends Activity {}

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
	/**
	 * The singleton keeps its values between calls, so startApp sets each of them again before
	 * every test.
	 */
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
		// Null channel settings make start use the default channel, which most tests check for.
		SMManager.notificationChannelId = null;
		SMManager.notificationChannelName = null;
		SMManager.notificationChannelDescription = null;
		manager.setNotificationSmallIcon(android.R.drawable.stat_notify_chat);
		// Null and 0 are the unset values, so only a test that sets them sees a large icon or a
		// color.
		manager.setNotificationLargeIcon(null);
		manager.setNotificationIconColor(0);
		// Called last so the channel is built from the values just reset.
		manager.start(app);
	}

	/**
	 * Title and body derive from the id, for example m1 gives Title m1 and Body m1; any number of
	 * buttons, including none, becomes the list.
	 */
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

	/**
	 * The SDK posts under the message id as tag with id 0, so that pair finds the notification;
	 * null means none is posted.
	 */
	private Notification posted(String id) {
		return shadowOf(notificationManager).getNotification(id, 0);
	}

	/**
	 * Robolectric keeps the intent each PendingIntent was made from, so tests can read its target,
	 * flags and extras.
	 */
	private static Intent savedIntent(PendingIntent pendingIntent) {
		return shadowOf(pendingIntent).getSavedIntent();
	}

	@Test
	public void postsMessageWithTapIntentAndReplacesSameId() {
		// These extras must reach the tap intent, checked through campaign below.
		Bundle values = new Bundle();
		values.putString("campaign", "spring");
		smNotificationManager.displayNotification(app, message("m1"), values);

		// Changed between the two posts, so only the second notification, which replaces the
		// first, can carry them.
		manager.setNotificationLargeIcon(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		manager.setNotificationIconColor(Color.RED);
		NotificationMessage second = message("m1");
		second.notificationTitle = "Second";
		smNotificationManager.displayNotification(app, second, values);

		// Posting id m1 twice leaves one notification, holding the second message's title; the
		// body is the same in both.
		assertEquals(1, shadowOf(notificationManager).size());
		Notification notification = posted("m1");
		assertEquals("Second", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Body m1", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Body m1", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		// The small icon set in startApp reaches the notification unchanged.
		assertEquals(android.R.drawable.stat_notify_chat, notification.getSmallIcon().getResId());
		assertNotNull(notification.getLargeIcon());
		assertEquals(Color.RED, notification.color);
		// A tap on the body dismisses the notification.
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// No channel id is configured, so the default channel is used.
		assertEquals("SMChannel001", notification.getChannelId());

		Intent tap = savedIntent(notification.contentIntent);
		assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
		// The tap intent carries the display flag even without ShowInApp, unlike the simple button
		// below.
		assertTrue(tap.getBooleanExtra(SMNotificationManager.PROPERTY_DISPLAY_MESSAGE, false));
		assertEquals("m1", tap.getStringExtra(SMNotificationManager.PROPERTY_NOTIFICATION_ID));
		assertEquals("spring", tap.getStringExtra("campaign"));
	}

	@Test
	public void firstThreeButtonsBecomeActionsAndSimpleOneDismisses() throws Exception {
		// Four buttons where b3 has no action kind; only the first three become actions, so b4 is
		// dropped.
		smNotificationManager.displayNotification(app, message("m2",
				button("b1", SMLinkAction.simple, null),
				button("b2", SMLinkAction.deeplink, "lumenplex://movies/7"),
				button("b3", null, null),
				button("b4", SMLinkAction.simple, null)), new Bundle());

		Notification.Action[] actions = posted("m2").actions;
		assertEquals(3, actions.length);
		assertEquals("Label b1", actions[0].title.toString());

		// A simple button broadcasts to the receiver instead of opening an activity.
		assertTrue(shadowOf(actions[0].actionIntent).isBroadcast());
		Intent simple = savedIntent(actions[0].actionIntent);
		assertEquals(SMNotificationButtonActionReceiver.class.getName(), simple.getComponent().getClassName());
		assertEquals("b1", simple.getStringExtra(SMNotificationManager.PROPERTY_BUTTON_ID));
		// The lookup defaults to true, so this passes only when the extra is present and false.
		assertFalse(simple.getBooleanExtra(SMNotificationManager.PROPERTY_DISPLAY_MESSAGE, true));

		Intent deeplink = savedIntent(actions[1].actionIntent);
		assertEquals(Intent.ACTION_VIEW, deeplink.getAction());
		assertEquals(Uri.parse("lumenplex://movies/7"), deeplink.getData());
		assertEquals("b2", deeplink.getStringExtra(SMNotificationManager.PROPERTY_BUTTON_ID));

		// A button with no action kind falls back to opening the app activity.
		Intent other = savedIntent(actions[2].actionIntent);
		assertEquals(AppActivity.class.getName(), other.getComponent().getClassName());
		assertEquals("b3", other.getStringExtra(SMNotificationManager.PROPERTY_BUTTON_ID));

		// Sending queues the broadcast and idling the main looper delivers it; the receiver then
		// cancels tag m2 with id 0.
		actions[0].actionIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(posted("m2"));
	}

	@Test
	public void showInAppMarksButtonsForDisplayToo() {
		// A button with no action kind, which opens the app activity, so its intent can carry the
		// flag.
		NotificationMessage message = message("m3", button("b1", null, null));
		message.displayType = NotificationMessage.DisplayType.ShowInApp;
		smNotificationManager.displayNotification(app, message, new Bundle());

		Notification notification = posted("m3");
		assertTrue(savedIntent(notification.contentIntent).getBooleanExtra(SMNotificationManager.PROPERTY_DISPLAY_MESSAGE, false));
		assertTrue(savedIntent(notification.actions[0].actionIntent).getBooleanExtra(SMNotificationManager.PROPERTY_DISPLAY_MESSAGE, false));
	}

	private ListenableFuture<ListenableWorker.Result> displayPicture(NotificationMessage message, NotificationMessage... shownMeanwhile) throws Exception {
		// CallbackToFutureAdapter runs this lambda at once and hands it the completer; the
		// returned id only labels the future.
		ListenableFuture<ListenableWorker.Result> done = CallbackToFutureAdapter.getFuture(completer -> {
			smNotificationManager.displayNotification(app, message, new Bundle(), completer);
			return message.id;
		});
		// Posted while the download is still running, to check they do not disturb the pending
		// picture message.
		for (NotificationMessage other : shownMeanwhile)
			smNotificationManager.displayNotification(app, other, new Bundle());
		// Each pass sleeps 10 ms and idles the main looper so the download's onPostExecute can
		// run; 500 passes cap the wait near 5 seconds, after which the future may still be
		// pending.
		for (int i = 0; i < 500 && !done.isDone(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return done;
	}

	/**
	 * Message with a media type and URL; the picture test shows this type makes posting wait for
	 * the download.
	 */
	private static NotificationMessage picture(String id, String url) {
		NotificationMessage message = message(id);
		message.mediaType = "3";
		message.mediaUrl = url;
		return message;
	}

	@Test
	public void pictureMessagePostsAfterDownloadOrCompletesWithoutIt() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4 by 3 PNG, so a posted large icon 4 pixels wide proves the downloaded image was used.
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
		// Port 0 lets the system pick a free loopback port, read back through getAddress to build
		// the base URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/poster.png", exchange -> {
			// The content length is sent up front as the exact PNG size.
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			// A message shown while the picture downloads leaves the picture message its own text.
			assertEquals(ListenableWorker.Result.success(), displayPicture(picture("m4", base + "/poster.png"), message("m9")).get());
			// Posted under its own id with its own title, although m9 was posted in between.
			Notification notification = posted("m4");
			assertEquals("Title m4", notification.extras.getString(Notification.EXTRA_TITLE));
			// The downloaded image is shown in the big picture style.
			assertEquals("android.app.Notification$BigPictureStyle", notification.extras.getString(Notification.EXTRA_TEMPLATE));
			assertEquals(4, notification.getLargeIcon().getBitmap().getWidth());

			// No context serves missing.png, so the download fails and yields null; the completer
			// still reports success and nothing is posted.
			assertEquals(ListenableWorker.Result.success(), displayPicture(picture("m5", base + "/missing.png")).get());
			assertNull(posted("m5"));
		} finally {
			server.stop(0);
		}

		NotificationMessage untyped = picture("m6", base + "/poster.png");
		// Same URL, but with no media type: the call returns null and posts nothing.
		untyped.mediaType = null;
		assertNull(smNotificationManager.displayNotification(app, untyped, new Bundle(), null));
		assertNull(posted("m6"));
	}

	@Test
	public void nothingIsPostedWithoutPermissionOnAndroid13() {
		// Denied just before posting; even a picture message then returns null.
		shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
		assertNull(smNotificationManager.displayNotification(app, picture("m7", "http://localhost/poster.png"), new Bundle(), null));
		// No notification at all is posted.
		assertEquals(0, shadowOf(notificationManager).size());
	}

	@Test
	public void tapIntentRebuildsParentStackOnlyInBackground() {
		// No activity has started, so the app counts as in the background and the tap intent gets
		// FLAG_ACTIVITY_TASK_ON_HOME.
		smNotificationManager.displayNotification(app, message("m8"), new Bundle());
		Intent tap = savedIntent(posted("m8").contentIntent);
		assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
		// Masking keeps only that bit, ignoring any other flags the intent carries.
		assertEquals(Intent.FLAG_ACTIVITY_TASK_ON_HOME, tap.getFlags() & Intent.FLAG_ACTIVITY_TASK_ON_HOME);

		// setup starts the activity, raising the started count to 1, so m9 is posted while the app
		// is in the foreground.
		ActivityController<AppActivity> activity = Robolectric.buildActivity(AppActivity.class).setup();
		smNotificationManager.displayNotification(app, message("m9"), new Bundle());
		// Stopping it brings the count back to 0 only after m9 was posted, so the foreground state
		// at posting time decides the flags.
		activity.pause().stop();
		assertEquals(0, savedIntent(posted("m9").contentIntent).getFlags() & Intent.FLAG_ACTIVITY_TASK_ON_HOME);
	}

	@Test
	public void startCreatesDefaultOrConfiguredChannel() {
		// With no channel settings, start built the default channel with these values.
		NotificationChannel channel = notificationManager.getNotificationChannel("SMChannel001");
		assertEquals("SMDefaultChannel", channel.getName().toString());
		assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());
		assertEquals(Color.GREEN, channel.getLightColor());
		assertArrayEquals(new long[]{0, 250}, channel.getVibrationPattern());

		// A configured id makes start create a second channel, and later posts go to it.
		SMManager.notificationChannelId = "tickets";
		SMManager.notificationChannelName = "Tickets";
		SMManager.notificationChannelDescription = "Ticket news";
		manager.start(app);
		channel = notificationManager.getNotificationChannel("tickets");
		assertEquals("Tickets", channel.getName().toString());
		assertEquals("Ticket news", channel.getDescription());

		smNotificationManager.displayNotification(app, message("m12"), new Bundle());
		assertEquals("tickets", posted("m12").getChannelId());
	}

	@Test
	public void startRenamesExistingChannelOnlyToANewName() {
		// With no id set, the name and description apply to the default channel.
		SMManager.notificationChannelName = "Cinema";
		SMManager.notificationChannelDescription = "News";
		manager.start(app);
		NotificationChannel channel = notificationManager.getNotificationChannel("SMChannel001");
		assertEquals("Cinema", channel.getName().toString());
		assertEquals("News", channel.getDescription());

		// Setting the default name again leaves Cinema in place, so start does not rename back to
		// the default name.
		SMManager.notificationChannelName = "SMDefaultChannel";
		manager.start(app);
		assertEquals("Cinema", notificationManager.getNotificationChannel("SMChannel001").getName().toString());
	}

	@Test
	public void belowAndroid8LightsVibrationAndSoundAreOnTheNotification() {
		// Forces API level 25, below level 26 where channels exist, so lights, vibration and sound
		// go on the notification itself.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
		NotificationMessage withSound = message("m10");
		// The value default turns on DEFAULT_SOUND; m11, posted without a sound, leaves it off.
		withSound.sound = "default";
		smNotificationManager.displayNotification(app, withSound, new Bundle());
		smNotificationManager.displayNotification(app, message("m11"), new Bundle());

		Notification notification = posted("m10");
		// The same green light and 0 then 250 ms vibration as the default channel, with the light
		// on for 1000 ms and off for 500 ms.
		assertEquals(Color.GREEN, notification.ledARGB);
		assertEquals(1000, notification.ledOnMS);
		assertEquals(500, notification.ledOffMS);
		assertArrayEquals(new long[]{0, 250}, notification.vibrate);
		assertEquals(Notification.DEFAULT_SOUND, notification.defaults & Notification.DEFAULT_SOUND);
		assertEquals(0, posted("m11").defaults & Notification.DEFAULT_SOUND);
	}
}
