/*
 * Handles the batch consume started by QueryInventoryListener. It logs each failed result with its
 * response code, then logs that consumption is done. It does not retry and does not change the UI.
 */
package com.lormebex.sdk.account;

import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Purchase;

import java.util.List;

class MultiConsumeListener implements IabHelper.OnConsumeMultiFinishedListener{

	 final GooglePayFragment fragment;

	MultiConsumeListener(GooglePayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConsumeMultiFinished(List<Purchase> purchases,
			List<IabResult> results) {
		// Only failures are logged. Successful results pass silently.
		for (IabResult result : results){
			if (!result.isSuccess()) {
            	Log.d("GoogleFragment", "comsume fail :" + result + "," + result.getResponse());
			}
		}
			
		// This is logged after the loop even when some consumes failed.
		Log.d("GoogleFragment", "multi purchases consumed");
	}

}
