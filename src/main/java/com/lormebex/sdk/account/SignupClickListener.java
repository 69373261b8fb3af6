package com.lormebex.sdk.account;

import android.view.View;

class SignupClickListener implements View.OnClickListener{
	final SignupFragment fragment;

	SignupClickListener(SignupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.performSignup();
	}
	
}
