/*
 * Loads the payment methods for the app and channel in the background and adds one tab to the
 * payment activity for each method that has a fragment. doInBackground posts to the base-data
 * endpoint through requestBaseData. onPostExecute then hands the HttpResult to showPayments on the
 * main thread, which parses the body and fills the activity's tab manager.
 */
package com.lormebex.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lormebex.sdk.bean.Payment;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.http.ApiClient;
import com.lormebex.sdk.http.HttpResult;
import com.lormebex.sdk.parser.ResponseParser;

import java.util.List;

class PaymentLoadTask extends ApiAsyncTask<Void, Void, HttpResult> {

	final PaymentActivity activity;

	PaymentLoadTask(PaymentActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected HttpResult requestBaseData(Void... params) {
		return ApiClient.create(context).url("/v1/pay/baseData.do")
				.addParam("appId", GumpSDK.appId).addParam("channelId", GumpSDK.extraOne)
				.execute();
	}

	protected void showPayments(HttpResult response) {
		// Runs first so that the loading dialog is dismissed even when the response is null or
		// parses to no payments.
		super.onPostExecute(response);
		if (response != null) {
			Log.d("PaymentActivity", "response:" + response.getRawResponse());
			List<Payment> payments = ResponseParser
					.parsePayments((ApiJson) response.getBody());
			if (payments != null) {
				// show payment fragments
				for (Payment payment : payments) {
					// Types without a fragment are skipped, so a tab's position can differ from
					// that payment's position in the parsed list.
					if (!Payment.hasFragment(payment.type))
						continue;
					Bundle args = new Bundle();
					// Each tab gets the activity's pay info under 'args' and its Payment under
					// 'payment', the two keys PaypalFragment reads back.
					args.putBundle("args", activity.payInfo);
					args.putParcelable("payment", payment);
					activity.tabManager.addTab(payment.title,
							payment.getFragmentClass(), args,
							payment.getIconResId(activity));
				}
			}
		}
	}

	@Override
	protected HttpResult doInBackground(Void... params) {
		return requestBaseData(params);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		showPayments(result);
	}

}
