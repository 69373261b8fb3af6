// Stand-in for the Play billing sample's IabHelper. There is no billing service here:
// launchPurchaseFlow only remembers the request, and a purchase completes only when
// handleActivityResult is given the store's answer (purchase JSON and signature).
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}

	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

	// The device's store: purchases owned and not yet consumed, shared by all helpers.
	private static final List<Purchase> owned = new ArrayList<Purchase>();
	private static String lastSku;
	private static String lastPayload;

	private boolean purchasePending;
	private int pendingRequestCode;
	private OnIabPurchaseFinishedListener pendingListener;

	/**
	 * The key is ignored; the sample's IabHelper keeps it to verify purchase signatures.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public static String lastPurchaseSku() {
		return lastSku;
	}

	public static String lastPurchasePayload() {
		return lastPayload;
	}

	public static List<Purchase> ownedPurchases() {
		return Collections.unmodifiableList(new ArrayList<Purchase>(owned));
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Succeeds at once, unlike the sample, which first binds to the billing service.
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory(owned));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		// Only records the request; the sample starts the store's purchase screen.
		lastSku = sku;
		lastPayload = extraData;
		purchasePending = true;
		pendingRequestCode = requestCode;
		pendingListener = listener;
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (!purchasePending || requestCode != pendingRequestCode) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = pendingListener;
		purchasePending = false;
		pendingListener = null;

		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
			return true;
		}
		if (resultCode != Activity.RESULT_OK || data == null) {
			listener.onIabPurchaseFinished(new IabResult(-1006, "Unknown purchase response."), null);
			return true;
		}
		String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		String signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
		if (purchaseData == null || signature == null) {
			listener.onIabPurchaseFinished(new IabResult(-1008, "No purchase data or signature."), null);
			return true;
		}
		Purchase purchase;
		try {
			// No signature check is made, unlike the sample, which verifies against the key.
			purchase = new Purchase("inapp", purchaseData, signature);
		} catch (JSONException e) {
			listener.onIabPurchaseFinished(new IabResult(-1002, "Failed to parse purchase data."), null);
			return true;
		}
		owned.add(purchase);
		listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		// Runs synchronously here; the sample consumes on a background thread.
		listener.onConsumeFinished(purchase, consume(purchase));
	}

	public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
		List<IabResult> results = new ArrayList<IabResult>();
		for (Purchase purchase : purchases) {
			results.add(consume(purchase));
		}
		listener.onConsumeMultiFinished(purchases, results);
	}

	// A purchase can be consumed once; anything not owned is refused.
	private static IabResult consume(Purchase purchase) {
		if (owned.remove(purchase)) {
			return new IabResult(0, "Successful consume of sku " + purchase.getSku());
		}
		return new IabResult(8, "Item not owned: " + purchase);
	}

	public void dispose() {
		purchasePending = false;
		pendingListener = null;
	}
}
