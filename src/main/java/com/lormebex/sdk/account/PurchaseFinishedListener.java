/*
 * Handles the end of the purchase flow started by launchPurchase. It stops if the helper has been
 * disposed or the purchase failed. Otherwise it asks the fragment to verify the purchase on the
 * server and consumes the purchase in the store.
 */
package com.lormebex.sdk.account;

import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Purchase;

class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener{
	final GooglePayFragment fragment;

	PurchaseFinishedListener(GooglePayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		Log.d("GoogleFragment", "Purchase finished: " + result + ", purchase: "
				+ purchase);

        if (GooglePayFragment.googleHelper == null) return;

        if (result.isFailure()) {
        	return;
        }

        Log.d("GoogleFragment", "Purchase successful.");
        
        	// Verification runs as a separate task, and the consume on the next line starts right
        	// away without waiting for its result.
        	fragment.verifyPurchase(purchase);
        // The outcome of this consume goes to ConsumeFinishedListener through consumeListener.
        GooglePayFragment.googleHelper.consumeAsync(purchase,fragment.consumeListener );
		
	}
}
