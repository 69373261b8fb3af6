/*
 * Sends a login request for LoginFragment using a platform id chosen by the caller. On success it
 * stores the platform id as the login type along with the email and password, sets GumpSDK.userId,
 * and hands the session back to the hosting activity before finishing it. Failure handling depends
 * on the platform. Registered accounts get a toast matched to the error code. Any other platform
 * gets login_fail and a cleared preference store.
 */
package com.lormebex.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lormebex.sdk.ApiAsyncTask;
import com.lormebex.sdk.GumpPreference;
import com.lormebex.sdk.GumpSDK;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.bean.SessionInfo;
import com.lormebex.sdk.parser.ResponseParser;
import com.lormebex.sdk.util.DeviceUtil;
import com.lormebex.sdk.util.ResourceUtil;
import com.lormebex.sdk.http.ApiClient;
import com.lormebex.sdk.http.HttpResult;

class LoginTask extends ApiAsyncTask<Void, Void, HttpResult> {
    private final String email;
    private final String password;
    /**
     * This value is sent to the server, stored as the login type on success, and selects the
     * failure branch.
     */
    private final int platformId;
    final LoginFragment fragment;

    LoginTask(LoginFragment fragment, Context context, String email, String password, int platformId) {
        super(context);
        this.fragment = fragment;
        this.email = email;
        this.password = password;
        this.platformId = platformId;
    }

    @Override
    protected HttpResult doInBackground(Void... params) {
        return requestLogin(params);
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        handleLoginResult(result);
    }

    /**
     * Returns null without a request when checkNetwork fails. handleLoginResult treats null as
     * nothing to do.
     */
    protected HttpResult requestLogin(Void... params) {
        if (!checkNetwork()) {
            return null;
        }
        // Unlike the bind flow's login, platformId here is the value given to this task rather
        // than a fixed "1".
        return ApiClient.create(fragment.getActivity()).url("/v1/user/login.do").addParam("deviceId", DeviceUtil.getDeviceId(fragment.getActivity())).addParam("appId", GumpSDK.appId).addParam("appkey", GumpSDK.appKey).addParam("email", email).addParam("passwd", password).addParam("platformId", platformId).execute();
    }

    protected void handleLoginResult(HttpResult httpresult) {
        // The base onPostExecute runs first because this override replaces it.
        super.onPostExecute(httpresult);
        if (httpresult != null) {
            // The body carries the session key, so it is not logged.
            Log.d("LoginFragment", "response received");
            ApiJson apijson = (ApiJson)httpresult.getBody();
            if (apijson != null) {
                int code = apijson.getInt("code");
                if (code == 100000) {
                    SessionInfo sessioninfo = ResponseParser.parseAccount(apijson);
                    // A null session from parseAccount leaves the screen open with no message.
                    if (sessioninfo != null) {
                        GumpPreference.getInstance(fragment.getActivity()).setLoginType(platformId);
                        GumpPreference.getInstance(fragment.getActivity()).setQuickUname(email);
                        GumpPreference.getInstance(fragment.getActivity()).setQuickPwd(password);
                        // The user id is also kept in the static GumpSDK.userId; BindLoginTask
                        // does not set this.
                        GumpSDK.userId = sessioninfo.userId;
                        Intent intent = new Intent();
                        intent.putExtra("userId", sessioninfo.userId);
                        intent.putExtra("accountType", sessioninfo.accountType);
                        intent.putExtra("sessionKey", sessioninfo.sessionKey);
                        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                        fragment.getActivity().finish();
                    }
                } else if (platformId == GumpPreference.ACCOUNT_TYPE_REG) {
                    if (code == 100010)
                        Toast.makeText(fragment.getActivity(), ResourceUtil.getString(fragment.getActivity(), "illegal_pwd_invalid"), Toast.LENGTH_SHORT).show();
                    else
                    if (code == 100012)
                        Toast.makeText(fragment.getActivity(), ResourceUtil.getString(fragment.getActivity(), "illegal_user_not_exist"), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(fragment.getActivity(), ResourceUtil.getString(fragment.getActivity(), "login_fail"), Toast.LENGTH_SHORT).show();
                } else
                {
                    Toast.makeText(fragment.getActivity(), ResourceUtil.getString(fragment.getActivity(), "login_fail"), Toast.LENGTH_SHORT).show();
                    // Only this branch calls clearAll on the preference store. The
                    // registered-account branch leaves stored values in place.
                    GumpPreference.getInstance(fragment.getActivity()).clearAll();
                }
            }
        }
    }
}
