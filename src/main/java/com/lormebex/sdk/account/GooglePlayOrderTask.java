/*
 * Sends the order request from doInBackground with the product, amount and extra info given to the
 * constructor plus the SDK's ids. onPostExecute reads the reply, stores the new order id on the
 * fragment and asks the fragment to launch the purchase for the same product.
 */
package com.lormebex.sdk.account;

import android.content.Context;
import android.util.Log;

import com.lormebex.sdk.ApiAsyncTask;
import com.lormebex.sdk.GumpSDK;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.http.ApiClient;
import com.lormebex.sdk.http.HttpResult;

// Creates a server-side order, then starts the Google Play purchase for it.
class GooglePlayOrderTask extends ApiAsyncTask<Void, Void, HttpResult> {
    private final String product;
    private final String extraInfo;
    private final float amount;
    /**
     * Package-visible because the task writes orderId into it; its activity is also the context
     * for the request.
     */
    final GooglePayFragment fragment;

    GooglePlayOrderTask(GooglePayFragment fragment, Context context, String product, String extraInfo, float amount) {
        super(context);
        this.fragment = fragment;
        this.product = product;
        this.extraInfo = extraInfo;
        this.amount = amount;
    }

    @Override
    protected HttpResult doInBackground(Void... params) {
        return requestOrder(params);
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        handleOrderResult(result);
    }

    protected HttpResult requestOrder(Void... params) {
        // With no network the result is null, and handleOrderResult then only runs the base
        // post-execute step.
        if (!checkNetwork()) {
            return null;
        }
        // The ids are not in matching order: serverId takes extraTwo, roleId takes extraThree and
        // channelId takes extraOne; payType is fixed at "gp".
        return ApiClient.create(fragment.getActivity()).url("/v1/order/generate.do").addParam("appId", GumpSDK.appId).addParam("appKey", GumpSDK.appKey).addParam("product", product).addParam("extraInfo", extraInfo).addParam("payType", "gp").addParam("userId", GumpSDK.userId).addParam("amount", amount).addParam("serverId", GumpSDK.extraTwo).addParam("roleId", GumpSDK.extraThree).addParam("channelId", GumpSDK.extraOne).execute();
    }

    protected void handleOrderResult(HttpResult httpresult) {
        if (httpresult != null) {
            Log.d("PaypalFragment", "" + httpresult.getRawResponse());
            ApiJson apijson = (ApiJson)httpresult.getBody();
            // Only code 100000 counts as success; any other code or an unreadable body starts no
            // purchase.
            if (apijson != null && apijson.getInt("code") == 100000) {
                fragment.orderId = apijson.getJson("data").getInt("orderId");
                fragment.launchPurchase(fragment.orderId, product);
            }
        }
        // Runs on every path, including a null result, and after the purchase has been launched.
        super.onPostExecute(httpresult);
    }
}
