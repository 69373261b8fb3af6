/*
 * Handles the inventory query started after billing setup. It returns early if the helper has been
 * disposed, the query failed, or no purchases are owned. Otherwise it consumes every owned
 * purchase in one batch.
 */
package com.lormebex.sdk.account;

import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import java.util.List;

class QueryInventoryListener implements IabHelper.QueryInventoryFinishedListener{
	final GooglePayFragment fragment;

	QueryInventoryListener(GooglePayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inven) {
		
		Log.d("GoogleFragment", "Query inventory finished.");

        // Have we been disposed of in the meantime? If so, quit.
        if (fragment.googleHelper == null) {
        	return;
        }

        // Is it a failure?
        if (result.isFailure()) {
        	return;
        }

        Log.d("GoogleFragment", "Query inventory was successful.");
        // A null list and an empty list are both treated as having nothing to consume.
        List<Purchase> list = inven.getAllPurchases();
        if (list == null || list.isEmpty()) {
        	Log.d("GoogleFragment", "Initial inventory query finished; enabling main UI.");
        	return;
        }

        // Consume every purchase still owned.
        Log.d("GoogleFragment", "We have gas. Consuming it.");
        // Purchases found here are consumed without calling verifyPurchase. The batch results go
        // to MultiConsumeListener.
        fragment.googleHelper.consumeAsync(list, fragment.multiConsumeListener);
	}
	
}
