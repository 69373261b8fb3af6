/*
 * Routes a tap on the login button to LoginFragment.login, which validates the fields before any
 * request.
 */
package com.lormebex.sdk.account;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.login();
    }
}
