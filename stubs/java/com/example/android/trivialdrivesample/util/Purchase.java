// Stand-in for the Play billing sample's Purchase: the purchase JSON the store returned, and its signature.
package com.example.android.trivialdrivesample.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String itemType;
	private final String purchaseData;
	private final String signature;
	private final String sku;
	private final String orderId;

	/**
	 * Reads only productId and orderId, unlike the sample, which also keeps the purchase token.
	 */
	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		JSONObject json = new JSONObject(jsonPurchaseInfo);
		this.itemType = itemType;
		this.purchaseData = jsonPurchaseInfo;
		this.signature = signature;
		this.sku = json.optString("productId");
		this.orderId = json.optString("orderId");
	}

	public String getSku() {
		return sku;
	}

	public String getPurchaseData() {
		return purchaseData;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return "Purchase(" + itemType + ", order " + orderId + ", sku " + sku + ")";
	}
}
