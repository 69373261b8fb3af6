// Stand-in for the Facebook SDK's UiLifecycleHelper: only hooks the status callback
// onto the active session and takes it off again; the other lifecycle calls do nothing.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
	private final Session.StatusCallback callback;
	private Session session;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		session = Session.getActiveSession();
		// With no active session nothing is hooked, while the SDK creates and sets one.
		if (session != null && callback != null) {
			session.addCallback(callback);
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		if (session != null) {
			session.removeCallback(callback);
			session = null;
		}
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
