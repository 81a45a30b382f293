/*
 * Button kinds: a simple tap only dismisses, a deeplink tap opens the button's value.
 */
package com.melvarel.sdk;

enum SMLinkAction {
	simple,
	deeplink
}
