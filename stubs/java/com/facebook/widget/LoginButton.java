// Stand-in for the Facebook SDK's LoginButton: a plain Button; clicking it can't sign in here.
package com.facebook.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.widget.Button;

public class LoginButton extends Button {
	public LoginButton(Context context, AttributeSet attrs) {
		// The button has no text or style of its own, unlike the SDK's button.
		super(context, attrs);
	}

	// The id and the fragment would only be used for a sign-in, which can't happen here.
	public void setApplicationId(String applicationId) {
	}

	public void setFragment(Fragment fragment) {
	}
}
