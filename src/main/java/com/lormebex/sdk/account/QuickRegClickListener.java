/*
 * Routes a tap on the quick button to LoginFragment.quickRegister, which starts a QuickRegTask.
 */
package com.lormebex.sdk.account;

import android.view.View;

class QuickRegClickListener implements View.OnClickListener {
    final LoginFragment fragment;


    QuickRegClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.quickRegister();
    }
}
