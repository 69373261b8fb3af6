/*
 * Forwards each Facebook session status change, with its state and any exception, unchanged to the
 * owning LoginFragment's onSessionStateChanged, which decides whether to start the server login.
 */
package com.lormebex.sdk.account;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback {
    final LoginFragment fragment;

    FacebookSessionCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Session session, SessionState sessionstate, Exception exception) {
        fragment.onSessionStateChanged(session, sessionstate, exception);
    }
}
