// Stand-in for the Facebook SDK's SessionState: the states a Session can be in.
package com.facebook;

/**
 * Only three of the SDK's states.
 */
public enum SessionState {
	CREATED,
	OPENED,
	CLOSED
}
