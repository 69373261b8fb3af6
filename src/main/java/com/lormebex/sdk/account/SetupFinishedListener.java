package com.lormebex.sdk.account;

import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;

class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener{
	final GooglePayFragment fragment;

	SetupFinishedListener(GooglePayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		Log.d("GoogleFragment", "Setup finished.");

        // On failure, the inventory query is skipped entirely.
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
        	Log.d("GoogleFragment", "Problem setting up in-app billing: " + result);
            return;
        }

        // Have we been disposed of in the meantime? If so, quit.
        if (fragment.googleHelper == null) return;

        // IAB is fully set up; query the owned purchases.
        Log.d("GoogleFragment", "Setup successful. Querying inventory.");
        // The inventory query must wait for setup to finish, which is why it is issued from this
        // callback.
        fragment.googleHelper.queryInventoryAsync(fragment.queryListener);
	}
}
