/*
 * Builds and posts push notifications from a NotificationMessage and keeps the app's default
 * notification channel in sync with the channel settings held on SMManager. A display call first
 * checks the notification permission, then fills a NotificationCompat builder with icons, text, up
 * to three action buttons and a tap intent. It then either posts the notification at once or, for
 * media type "3", starts an image download whose callback adds the picture and posts it later.
 * Each tap and button target is a one-shot immutable PendingIntent that opens the notification
 * activity, opens a deep link or broadcasts to the button receiver.
 * createDefaultNotificationChannel should run before display on Android O and later, because that
 * channel supplies the lights and vibration there.
 */
package com.melvarel.sdk;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.work.ListenableWorker;

class SMNotificationManager {

	/**
	 * getChannelId falls back to this id whenever SMManager.notificationChannelId is null or
	 * empty.
	 */
	static final String DEFAULT_CHANNEL_ID = "SMChannel001";
	static final String DEFAULT_CHANNEL_NAME = "SMDefaultChannel";
	static final String DEFAULT_CHANNEL_DESCRIPTION = "";

	static final String PROPERTY_DISPLAY_MESSAGE = "DisplayMessage";
	static final String PROPERTY_NOTIFICATION_ID = "NotificationId";
	static final String PROPERTY_BUTTON_ID = "buttonId";

	/**
	 * Replaced at the start of each display call; the image download callback keeps its own call's
	 * builder.
	 */
	private NotificationCompat.Builder notifBuilder;
	/**
	 * The private display overload switches to this id whenever its silentChannelId argument is
	 * non-null; the argument's own value is never read.
	 */
	final String SILENT_CHANNEL_ID = "SMChannel002";

	SMNotificationManager() {}

	/**
	 * Each factory below returns a new object on every call, and none is private, so a subclass
	 * can swap in its own instances.
	 */
	Intent getIntent() {
		return new Intent();
	}

	SMManager getSMManager() {
		return SMManager.getInstance();
	}

	DownloadImage getDownloadImage() {
		return new DownloadImage();
	}

	NotificationCompat.BigPictureStyle getBigPictureStyle() {
		return new NotificationCompat.BigPictureStyle();
	}

	TaskStackBuilder getTaskBuilder(Context context) {
		return TaskStackBuilder.create(context);
	}

	DeviceManager getDeviceManager() {
		return new DeviceManager();
	}

	PermissionManager getPermissionManager() {
		return new PermissionManager();
	}

	NotificationCompat.Builder getNotificationCompatBuilder(
			Context context, String channelId) {
		return new NotificationCompat.Builder(context, channelId);
	}

	NotificationCompat.Builder getNotificationCompatBuilder(Context c) {
		return new NotificationCompat.Builder(c);
	}

	NotificationChannel getNotificationChannel(
			String channelId, String channelName, int importance) {
		return new NotificationChannel(channelId, channelName, importance);
	}

	/**
	 * Discards the returned callback and passes no completer, so the caller has nothing to wait
	 * on.
	 */
	void displayNotification(Context context, final NotificationMessage message, final Bundle values) {

		displayNotification(context, message, values, null, null);

	}

	/**
	 * Returns the download callback when an image download was started, otherwise null. The
	 * completer is set only inside that callback, so when null is returned this method leaves it
	 * untouched.
	 */
	AfterDownload displayNotification(
			final Context context,
			final NotificationMessage notificationMessage,
			final Bundle values, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {

		return displayNotification(context, notificationMessage, values, null, completer);
	}

	private AfterDownload displayNotification(
			final Context context,
			final NotificationMessage notificationMessage,
			final Bundle values,
			String silentChannelId,
			final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer
	) {

		AfterDownload afterDownload = null;

		// Above S_V2 means Android 13 or later, where POST_NOTIFICATIONS is a runtime permission;
		// without it no builder is made and nothing is downloaded.
		if (
				getDeviceManager().getAndroidVersion() > Build.VERSION_CODES.S_V2 &&
						!getPermissionManager().hasPermissions(context, new String[]{Manifest.permission.POST_NOTIFICATIONS})
		) {
			SMLog.d("SM_SDK",
					"The permission to post notifications was not granted, therefore the notification will not be created as it will not display anyway");
			return null;
		}

		final SMManager manager = getSMManager();
		final Bitmap largeIcon = manager.getNotificationLargeIcon();
		// The hash is used as the request code of the tap intent and in the log, while the message
		// id string itself becomes the tag passed to notify.
		final int notificationId = notificationMessage.id.hashCode();
		final int notificationIconColor = manager.getNotificationIconColor();

		// Any exception below is logged and swallowed; if it happens after a download has started,
		// that callback is still returned.
		try {

			// Manage for a possible older library version
			try {
				// Probes for the constructor that takes a channel id; when it is absent the lookup
				// throws, and the builder is made without a channel.
				NotificationCompat.Builder.class.getConstructor(Context.class, String.class);
				if (silentChannelId != null) {
					notifBuilder = getNotificationCompatBuilder(context, SILENT_CHANNEL_ID);
				} else {
					notifBuilder = getNotificationCompatBuilder(context, getChannelId());
				}
			} catch (Exception ex) {
				notifBuilder = getNotificationCompatBuilder(context);
			}

			notifBuilder.setSmallIcon(manager.getNotificationSmallIcon());
			if (largeIcon != null)
				notifBuilder.setLargeIcon(largeIcon);
			notifBuilder.setContentTitle(notificationMessage.notificationTitle);
			notifBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage.notificationBody));
			notifBuilder.setContentText(notificationMessage.notificationBody);
			// Zero is treated as "no colour configured", so the platform default accent is kept.
			if (notificationIconColor != 0)
				notifBuilder.setColor(notificationIconColor);

			boolean addGreenLights = true;

			if (silentChannelId != null) {
				// Background channel id specified, so leads to a silent notification
				addGreenLights = false;
			}

			if (addGreenLights) {
				// On O and later these settings come from the channel instead, which
				// createDefaultNotificationChannel sets to green lights and the same vibration
				// pattern.
				if (getDeviceManager().getAndroidVersion() < Build.VERSION_CODES.O) {
					notifBuilder.setLights(Color.GREEN, 1000, 500);
					notifBuilder.setVibrate(new long[]{0, 250});
					// Only whether a sound name is present matters; any non-empty value plays the
					// default sound, not the named one.
					if (notificationMessage.sound != null && !notificationMessage.sound.equals(""))
						notifBuilder.setDefaults(Notification.DEFAULT_SOUND);

				}
			}

			if (notificationMessage.notificationButtons != null) {
				int count = 0;
				for (SMNotificationButton button : notificationMessage.notificationButtons) {
					// Buttons after the third are silently dropped.
					if (count >= 3) {
						break;
					}
					// Each button's request code is its id hash, so buttons get separate
					// PendingIntents even though their intents differ only in extras.
					notifBuilder.addAction(
							0,
							button.label,
							getPendingIntent(context, true, button.id.hashCode(), button, notificationMessage, values)
					);
					count++;
				}
			}

			// The main action goes through the same intent builder as a button, with isButton
			// false, so a deeplink main action also opens its URI.
			notifBuilder.setContentIntent(getPendingIntent(context, false, notificationId, notificationMessage.mainAction, notificationMessage, values));
			notifBuilder.setAutoCancel(true);

			if (notificationMessage.mediaUrl != null && !notificationMessage.mediaUrl.equals("")) {
				// Only "3" triggers a download; "sound", "video" and any other type leave the
				// notification text-only.
				switch (notificationMessage.mediaType.toLowerCase()) {
					case "sound":
						break;
					case "3":

						final NotificationCompat.Builder builder = notifBuilder;
						// The callback replaces the BigText style with a picture style: the
						// downloaded image becomes the collapsed large icon, and the configured
						// large icon is shown when expanded.
						afterDownload = new AfterDownload() {
							@Override
							public void onAfterDownload(Bitmap image) {
								SMLog.i("SM_SDK", "onAfterDownload...");
								// A failed download posts no notification at all, yet the
								// completer below still reports success.
								if (image != null) {
									SMLog.i("SM_SDK", "Image downloaded correctly");
									NotificationCompat.BigPictureStyle bigPictureStyle = getBigPictureStyle();
									bigPictureStyle.bigPicture(image);
									bigPictureStyle.bigLargeIcon(largeIcon);
									builder.setLargeIcon(image);
									builder.setStyle(bigPictureStyle);

									buildAndDisplayNotification(context, builder, notificationMessage.id, notificationId);
								}

								// Notify WorkManager of completion
								if (completer != null) {
									completer.set(ListenableWorker.Result.success());
								}
							}
						};

						getDownloadImage().execute(notificationMessage.mediaUrl, afterDownload);
						break;
					case "video":
						break;
				}

			}

			// If no image has to be downloaded, we directly display the notification
			if (afterDownload == null) {
				buildAndDisplayNotification(context, notifBuilder, notificationMessage.id, notificationId);
			}
		} catch (Exception e) {
			SMLog.e("SM_SDK", "An error occurred while creating the notification", e);
		}

		return afterDownload;
	}

	/**
	 * Errors while building or posting are logged, not thrown, so a caller cannot tell whether the
	 * notification appeared.
	 */
	void buildAndDisplayNotification(
			Context context,
			NotificationCompat.Builder builder,
			String notifId, int notificationId
	) {

		try {
			NotificationManagerCompat nmc = NotificationManagerCompat.from(context);
			Notification notification = builder.build();
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			SMLog.d("SM_SDK", "Displaying the notification " + notificationId);
			// Posting with the message id as tag and a fixed id of 0 makes a second notification
			// for the same message replace the first, while different messages stack.
			nmc.notify(notifId, 0, notification);
		} catch (Exception e) {
			SMLog.e("SM_SDK",
					"Error while trying to display the notification", e);
		}
	}

	/**
	 * The notificationId argument is used only as the PendingIntent request code.
	 */
	PendingIntent getPendingIntent(Context context, boolean isButton, int notificationId, SMNotificationButton button, NotificationMessage notificationMessage, Bundle values) {

		Intent intent = getIntent();
		// Because && binds tighter than ||, this reads (!isButton && displayType == null) ||
		// displayType == ShowInApp: a tap with a null type gives true, a button with a null type
		// gives false, and ShowInApp gives true either way.
		intent.putExtra(PROPERTY_DISPLAY_MESSAGE, !isButton && notificationMessage.displayType == null || notificationMessage.displayType == NotificationMessage.DisplayType.ShowInApp);
		intent.putExtra(PROPERTY_NOTIFICATION_ID, notificationMessage.id);
		// Added after the two fixed extras, so a key of the same name in values overwrites them.
		intent.putExtras(values);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (isButton && button != null) {
			intent.putExtra(PROPERTY_BUTTON_ID, button.id);
		}

		PendingIntent resultPendingIntent;
		// Simple buttons are handled by a broadcast receiver rather than an activity;
		// FLAG_ONE_SHOT lets each PendingIntent fire only once.
		if (isButton && button != null && button.action == SMLinkAction.simple) {

			intent.setClass(context, SMNotificationButtonActionReceiver.class);
			resultPendingIntent = PendingIntent.getBroadcast(
					context, notificationId, intent,
					PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
			);

		} else {

			// A deeplink target becomes an implicit ACTION_VIEW intent on the button's value;
			// every other target opens SMManager.NOTIFICATION_ACTIVITY explicitly.
			if (button != null && button.action == SMLinkAction.deeplink) {
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(button.value));
			} else {
				intent.setClass(context, SMManager.NOTIFICATION_ACTIVITY);
			}

			// When the app is in the background, the activity is started with its declared parent
			// stack so Back leads into the app rather than out of it.
			if (getSMManager().getApplicationStateHandler().isBackground()) {
				TaskStackBuilder stackBuilder = getTaskBuilder(context);
				stackBuilder.addNextIntentWithParentStack(intent);
				resultPendingIntent = stackBuilder.getPendingIntent(
						notificationId,
						PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
				);
			} else {

				resultPendingIntent = PendingIntent.getActivity(
						context,
						notificationId,
						intent,
						PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
				);
			}
		}

		return resultPendingIntent;
	}
	void createSilentNotificationChannel() {
	}

	/**
	 * Creates the channel with its lights and vibration on first call; afterwards only the name
	 * and description are refreshed, since those are the only channel settings an app can change
	 * once it exists.
	 */
	void createDefaultNotificationChannel(Context context) {

		if (getDeviceManager().getAndroidVersion() >= Build.VERSION_CODES.O) {

			boolean createOrUpdateChannel = false;
			boolean hasNotificationChannel = false;

			// Check if NotificationChannel exists
			try {
				// Confirms the platform has NotificationChannel before any channel API is touched;
				// if the lookup throws, the method does nothing.
				getDeviceManager().getClass("android.app.NotificationChannel");
				hasNotificationChannel = true;
			} catch (Exception e) {

			}


			if (hasNotificationChannel) {

				String defaultChannelId = getChannelId();
				NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
				NotificationChannel defaultNotificationChannel = notificationManagerCompat.getNotificationChannel(defaultChannelId);

				if (defaultNotificationChannel == null) {

					// Create a new one
					String channelName = DEFAULT_CHANNEL_NAME;
					if (SMManager.notificationChannelName != null && !"".equals(SMManager.notificationChannelName)) {
						channelName = SMManager.notificationChannelName;
					}

					defaultNotificationChannel = getNotificationChannel(defaultChannelId, channelName, NotificationManagerCompat.IMPORTANCE_DEFAULT);
					defaultNotificationChannel.enableLights(true);
					defaultNotificationChannel.setLightColor(Color.GREEN);
					defaultNotificationChannel.enableVibration(true);
					defaultNotificationChannel.setVibrationPattern(new long[]{0, 250});
					defaultNotificationChannel.setDescription(SMManager.notificationChannelDescription);

					notificationManagerCompat.createNotificationChannel(defaultNotificationChannel);
				} else {

					// Update the channel if required
					CharSequence defaultChannelName = defaultNotificationChannel.getName();
					String prevChName = defaultChannelName != null ? defaultChannelName.toString() : "";
					String prevChDescription = defaultNotificationChannel.getDescription();

					// Example: with a configured name of "Alerts" and a current name of
					// "SMDefaultChannel" the channel is renamed; configuring "SMDefaultChannel" or
					// an empty name later leaves "Alerts" in place.
					if (SMManager.notificationChannelName != null && !"".equals(SMManager.notificationChannelName) && !DEFAULT_CHANNEL_NAME.equals(SMManager.notificationChannelName) && !prevChName.equals(SMManager.notificationChannelName)) {
						createOrUpdateChannel = true;
						defaultNotificationChannel.setName(SMManager.notificationChannelName);
					}
					// An empty or null configured description never clears an existing one.
					if (SMManager.notificationChannelDescription != null && !"".equals(SMManager.notificationChannelDescription)) {
						if (prevChDescription == null || !prevChDescription.equals(SMManager.notificationChannelDescription)) {
							createOrUpdateChannel = true;
							defaultNotificationChannel.setDescription(SMManager.notificationChannelDescription);
						}
					}

					// Calling createNotificationChannel again with an existing id updates that
					// channel's name and description instead of adding a second channel.
					if (createOrUpdateChannel) {
						notificationManagerCompat.createNotificationChannel(defaultNotificationChannel);
					}

				}

			}
		}
	}

	/**
	 * A configured id differs from the default, so it names a separate channel from SMChannel001,
	 * which createDefaultNotificationChannel creates on its next call.
	 */
	String getChannelId() {
		String channelId = DEFAULT_CHANNEL_ID;
		if (SMManager.notificationChannelId != null && !"".equals(SMManager.notificationChannelId)) {
			channelId = SMManager.notificationChannelId;
		}
		return channelId;
	}

}
