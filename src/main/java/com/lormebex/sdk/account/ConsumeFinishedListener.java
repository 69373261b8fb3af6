/*
 * Handles completion of the single-purchase consume started by PurchaseFinishedListener. It only
 * logs the purchase and the result, and stops early once the fragment's shared billing helper has
 * been disposed.
 */
package com.lormebex.sdk.account;

import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Purchase;

class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener{

	 final GooglePayFragment fragment;

	ConsumeFinishedListener(GooglePayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		Log.d("GoogleFragment", "Consumption finished. Purchase: " + purchase + ", result: " + result);

        // if we were disposed of in the meantime, quit.
        if (fragment.googleHelper == null) return;

        // Reached only while the helper is still set. The result is logged whether or not the
        // consume succeeded, with no retry and no UI change.
        Log.d("GoogleFragment", "consume result:" + result);
		
	}
}
