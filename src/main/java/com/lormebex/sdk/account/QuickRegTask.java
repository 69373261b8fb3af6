/*
 * Requests a quick-registration account for this device id and, on a parsed reply, saves the quick
 * login type, the device id as user name and the returned password in GumpPreference. It then
 * calls LoginFragment.startLogin with the same pair, so the actual session comes from that second
 * request.
 */
package com.lormebex.sdk.account;

import android.content.Context;
import android.util.Log;

import com.lormebex.sdk.ApiAsyncTask;
import com.lormebex.sdk.GumpPreference;
import com.lormebex.sdk.GumpSDK;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.bean.SessionInfo;
import com.lormebex.sdk.parser.ResponseParser;
import com.lormebex.sdk.util.DeviceUtil;
import com.lormebex.sdk.http.ApiClient;
import com.lormebex.sdk.http.HttpResult;

// Registers a device account, stores its credentials and then logs in with them.
class QuickRegTask extends ApiAsyncTask<Void, Void, HttpResult> {
    final LoginFragment fragment;

    QuickRegTask(LoginFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected HttpResult doInBackground(Void... params) {
        return requestQuickReg(params);
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        handleQuickRegResult(result);
    }

    protected HttpResult requestQuickReg(Void... params) {
        if (!checkNetwork()) {
            return null;
        }
        return ApiClient.create(fragment.getActivity()).url("/v1/user/quick_reg.do").addParam("deviceId", DeviceUtil.getDeviceId(fragment.getActivity())).addParam("appId", GumpSDK.appId).addParam("appkey", GumpSDK.appKey).execute();
    }

    protected void handleQuickRegResult(HttpResult httpresult) {
        // The base post-execute runs first here, before the response is handled, while the other
        // tasks in this package call it last.
        super.onPostExecute(httpresult);
        if (httpresult != null) {
            // The body carries the generated password, so it is not logged.
            Log.d("LoginFragment", "response received");
            SessionInfo sessioninfo = ResponseParser.parseAccount((ApiJson)httpresult.getBody());
            if (sessioninfo != null) {
                // Preferences are written before the login starts, so the stored credentials
                // remain even if the following login fails.
                GumpPreference.getInstance(fragment.getActivity()).setLoginType(GumpPreference.ACCOUNT_TYPE_QUICK_REG);
                GumpPreference.getInstance(fragment.getActivity()).setQuickUname(DeviceUtil.getDeviceId(fragment.getActivity()));
                GumpPreference.getInstance(fragment.getActivity()).setQuickPwd(sessioninfo.password);
                // The device id is read again here; it must match the value sent in
                // requestQuickReg for the stored user name to name the registered account.
                fragment.startLogin(GumpPreference.ACCOUNT_TYPE_QUICK_REG, DeviceUtil.getDeviceId(fragment.getActivity()), sessioninfo.password);
            }
        }
    }
}
