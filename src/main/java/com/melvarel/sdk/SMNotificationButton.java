/*
 * Plain data for one notification action: id, shown label, tap kind and value.
 */
package com.melvarel.sdk;

class SMNotificationButton {

	String id;
	String label;
	/**
	 * The URI that a deeplink button opens.
	 */
	String value;
	SMLinkAction action;
}
