/*
 * Sends a card payment with its serial and pin to the server in the background and, on a success
 * code, returns the server's code, message, order id and extra info to the activity and finishes
 * it. User and game identifiers come from static GumpSDK fields, so userId must already have been
 * set by a login.
 */
package com.lormebex.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lormebex.sdk.ApiAsyncTask;
import com.lormebex.sdk.GumpSDK;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.util.ResourceUtil;
import com.lormebex.sdk.http.ApiClient;
import com.lormebex.sdk.http.HttpResult;

class MolPayTask extends ApiAsyncTask<Void, Void, HttpResult> {
    private final String product;
    private final float amount;
    private final String extraInfo;
    private final String serialNo;
    private final String pinNo;
    private final String channel;
    final MolPaymentFragment fragment;

    MolPayTask(MolPaymentFragment fragment, Context context, String product, float amount, String extraInfo, String serialNo, String pinNo, String channel) {
        super(context);
        this.fragment = fragment;
        this.product = product;
        this.amount = amount;
        this.extraInfo = extraInfo;
        this.serialNo = serialNo;
        this.pinNo = pinNo;
        this.channel = channel;
    }

    @Override
    protected HttpResult doInBackground(Void... params) {
        return requestMolPay(params);
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        handleMolPayResult(result);
    }

    protected HttpResult requestMolPay(Void... params) {
        // No network yields null, which handleMolPayResult treats as no response: no toast and no
        // activity result.
        if (!checkNetwork()) {
            return null;
        }
        // extraTwo and extraThree are sent as serverId and roleId, and extraOne as channelId, the
        // same mapping PaypalOrderTask uses.
        return ApiClient.create(fragment.getActivity()).url("/v1/pay/mol.do").addParam("appId", GumpSDK.appId).addParam("appkey", GumpSDK.appKey).addParam("userId", GumpSDK.userId).addParam("product", product).addParam("amount", amount).addParam("extraInfo", extraInfo).addParam("serialNo", serialNo).addParam("pinNo", pinNo).addParam("channel", channel).addParam("serverId", GumpSDK.extraTwo).addParam("roleId", GumpSDK.extraThree).addParam("channelId", GumpSDK.extraOne).execute();
    }

    protected void handleMolPayResult(HttpResult httpresult) {
        if (httpresult != null) {
            Log.d("MolFragment", "" + httpresult.getRawResponse());
            ApiJson apijson = (ApiJson)httpresult.getBody();
            // 100000 is the success code; any other code, or a body that did not parse, shows the
            // pay_error toast and leaves the activity open.
            if (apijson != null && apijson.getInt("code") == 100000) {
                Intent intent = new Intent();
                intent.putExtra("code", apijson.getInt("code"));
                intent.putExtra("msg", apijson.getString("msg"));
                // Unlike GooglePlayVerifyTask, which forwards the fragment's own orderId, the
                // order id here is read from the server reply as an int.
                intent.putExtra("orderId", apijson.getInt("orderId"));
                intent.putExtra("extraInfo", apijson.getString("extraInfo"));
                fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                fragment.getActivity().finish();
            } else {
                Toast.makeText(fragment.getActivity(), ResourceUtil.getString(fragment.getActivity(), "pay_error"), Toast.LENGTH_SHORT).show();
            }
        }
        super.onPostExecute(httpresult);
    }
}
