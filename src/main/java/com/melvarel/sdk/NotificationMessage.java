/*
 * Plain holder for one push message's fields; the notification code reads it to build and post a
 * notification keyed by id.
 */
package com.melvarel.sdk;

import java.util.List;

class NotificationMessage {

	enum DisplayType {
		ShowInApp
	}

	String id;
	String notificationTitle;
	String notificationBody;
	String sound;
	String mediaUrl;
	String mediaType;
	List<SMNotificationButton> notificationButtons;
	SMNotificationButton mainAction;
	DisplayType displayType;
}
