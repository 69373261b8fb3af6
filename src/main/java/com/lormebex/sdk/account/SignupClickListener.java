/*
 * Holds two click handlers. SignupClickListener runs performSignup on the signup fragment.
 * SignUpClickListener, used on the login screen, replaces the container with a new SignupFragment.
 */
package com.lormebex.sdk.account;

import android.view.View;

import com.lormebex.sdk.util.ResourceUtil;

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

class SignUpClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    SignUpClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Adding the transaction to the back stack under "login" lets a back press, or a later
        // popBackStack, return to the login screen.
        fragment.getFragmentManager().beginTransaction().addToBackStack("login").replace(ResourceUtil.getIdResId(fragment.getActivity(), "container"), new SignupFragment()).commit();
    }
}
