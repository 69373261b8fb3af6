package com.lormebex.sdk.account;

import android.content.Context;
import android.util.Log;

import com.lormebex.sdk.ApiAsyncTask;
import com.lormebex.sdk.GumpSDK;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.http.ApiClient;
import com.lormebex.sdk.http.HttpResult;

// Creates a server-side order, then starts the Google Play purchase for it.
class PaypalOrderTask extends ApiAsyncTask {
    private final String product;
    private final String extraInfo;
    private final float amount;
    final GooglePayFragment fragment;

    PaypalOrderTask(GooglePayFragment fragment, Context context, String product, String extraInfo, float amount) {
        super(context);
        this.fragment = fragment;
        this.product = product;
        this.extraInfo = extraInfo;
        this.amount = amount;
    }

    @Override
    protected Object doInBackground(Object... aobj) {
        return requestOrder((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleOrderResult((HttpResult)obj);
    }

    protected HttpResult requestOrder(Void... avoid) {
        Object obj;
        if (!checkNetwork()) {
            obj = null;
        } else {
            obj = ApiClient.create(fragment.getActivity()).url("/v1/order/generate.do").addParam("appId", GumpSDK.appId).addParam("appKey", GumpSDK.appKey).addParam("product", product).addParam("extraInfo", extraInfo).addParam("payType", "gp").addParam("userId", Integer.valueOf(GumpSDK.userId)).addParam("amount", Float.valueOf(amount)).addParam("serverId", GumpSDK.extraTwo).addParam("roleId", GumpSDK.extraThree).addParam("channelId", GumpSDK.extraOne).execute();
        }
        return ((HttpResult) (obj));
    }

    protected void handleOrderResult(HttpResult httpresult) {
        if (httpresult != null) {
            Log.d("PaypalFragment", (new StringBuilder()).append("").append(httpresult.getRawResponse()).toString());
            ApiJson apijson = (ApiJson)httpresult.getBody();
            if (apijson != null && apijson.getInt("code") == 100000) {
                fragment.retryCount = apijson.getJson("data").getInt("orderId");
                fragment.launchPurchase(fragment.retryCount, product);
            }
        }
        super.onPostExecute(httpresult);
    }
}
