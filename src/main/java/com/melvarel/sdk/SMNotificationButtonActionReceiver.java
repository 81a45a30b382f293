/*
 * Broadcast target of simple-button taps. It reads the notification id and button id extras from
 * the intent and logs them. It then cancels the notification posted under that id as tag.
 */
package com.melvarel.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

/**
 * Receives the taps on simple buttons, which open nothing. A tap on an action does not
 * auto-cancel, so this dismisses the notification that the button belongs to.
 */
public class SMNotificationButtonActionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String notificationId = intent.getStringExtra(SMNotificationManager.PROPERTY_NOTIFICATION_ID);
		// Logs both ids at debug level so a tap can be matched to its notification.
		SMLog.d("SM_SDK", "Button " + intent.getStringExtra(SMNotificationManager.PROPERTY_BUTTON_ID) + " tapped on the notification " + notificationId);
		// Posted by buildAndDisplayNotification with the message id as tag and id 0
		NotificationManagerCompat.from(context).cancel(notificationId, 0);
	}
}
