/*
 * Asks the server to create a PayPal order for the product and amount, then stores the returned
 * order id on the PaypalFragment and starts the PayPal payment with it.
 */
package com.lormebex.sdk.account;

import android.content.Context;
import android.util.Log;

import com.lormebex.sdk.ApiAsyncTask;
import com.lormebex.sdk.GumpSDK;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.http.ApiClient;
import com.lormebex.sdk.http.HttpResult;

class PaypalOrderTask extends ApiAsyncTask<Void, Void, HttpResult> {

	final PaypalFragment fragment;
	private final String product;
	private final String extraInfo;
	private final float amount;

	PaypalOrderTask(PaypalFragment fragment, Context context, String product,
			String extraInfo, float amount) {
		super(context);
		this.fragment = fragment;
		this.product = product;
		this.extraInfo = extraInfo;
		this.amount = amount;
	}

	protected HttpResult fetchOrder(Void... params) {
		HttpResult response = null;
		// Without network the response stays null and handleOrder only runs the base post-execute.
		if (checkNetwork()) {
			response = ApiClient.create(fragment.getActivity())
					.url("/v1/order/generate.do").addParam("appId", GumpSDK.appId)
					.addParam("appKey", GumpSDK.appKey).addParam("product", product)
					.addParam("extraInfo", extraInfo).addParam("payType", "paypal")
					.addParam("userId", GumpSDK.userId).addParam("amount", amount)
					.addParam("serverId", GumpSDK.extraTwo)
					.addParam("roleId", GumpSDK.extraThree)
					.addParam("channelId", GumpSDK.extraOne).execute();
		}
		return response;
	}

	protected void handleOrder(HttpResult response) {
		if (response != null) {
			Log.d("PaypalFragment", "" + response.getRawResponse());
			ApiJson json = (ApiJson) response.getBody();
			// A non-success code or a body that did not parse starts no payment and shows no
			// message.
			if (json != null && json.getInt("code") == 100000) {
				// The id sits under data.orderId; it is saved on the fragment first, then passed
				// to startPayPal.
				fragment.orderId = json.getJson("data").getInt("orderId");
				fragment.startPayPal(fragment.orderId, product, amount);
			}
		}
		super.onPostExecute(response);
	}

	@Override
	protected HttpResult doInBackground(Void... params) {
		return fetchOrder(params);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		handleOrder(result);
	}
}
