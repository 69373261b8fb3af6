/*
 * Posts a completed Google Play purchase's data and signature to the payment server in the
 * background, then hands the fragment's order id and extra info back to the calling activity as
 * its result.
 */
package com.lormebex.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lormebex.sdk.ApiAsyncTask;
import com.lormebex.sdk.GumpSDK;
import com.lormebex.sdk.http.ApiClient;
import com.lormebex.sdk.http.HttpResult;
import com.example.android.trivialdrivesample.util.Purchase;

// Sends the purchase to the server and always finishes the activity with a success result.
class GooglePlayVerifyTask extends ApiAsyncTask<Void, Void, HttpResult> {
    final GooglePayFragment fragment;
    private final Purchase purchase;

    GooglePlayVerifyTask(GooglePayFragment fragment, Context context, Purchase purchase) {
        super(context);
        this.fragment = fragment;
        this.purchase = purchase;
    }

    @Override
    protected HttpResult doInBackground(Void... params) {
        return requestVerify(params);
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        handleVerifyResult(result);
    }

    protected HttpResult requestVerify(Void... params) {
        // Without network no request is made and null is passed on; handleVerifyResult never reads
        // its argument, so a null result ends the same way as a server reply.
        if (!checkNetwork()) {
            return null;
        }
        return ApiClient.create(fragment.getActivity()).url("/v1/pay/gp.do").addParam("appId", GumpSDK.appId).addParam("channelId", GumpSDK.extraOne).addParam("purchase", purchase.getPurchaseData()).addParam("sig", purchase.getSignature()).execute();
    }

    protected void handleVerifyResult(HttpResult httpresult) {
        Intent intent = new Intent();
        // 100000 is the value MolPayTask and PaypalOrderTask compare the server's code against;
        // here it is set without reading the response.
        intent.putExtra("code", 100000);
        intent.putExtra("msg", "");
        intent.putExtra("orderId", fragment.orderId);
        intent.putExtra("extraInfo", fragment.extraInfo);
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
        super.onPostExecute(httpresult);
    }
}
