/*
 * Sends a bind request with the entered email and password and acts on the reply. The request runs
 * in doInBackground, and onPostExecute routes the reply to handleResponse on the UI thread. On
 * success the credentials are stored and control returns to the fragment's bindAccount. Code
 * 100011 shows the illegal_user_exist toast, and every other code shows bind_fail.
 */
package com.lormebex.sdk.account;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lormebex.sdk.ApiAsyncTask;
import com.lormebex.sdk.GumpPreference;
import com.lormebex.sdk.GumpSDK;
import com.lormebex.sdk.bean.SessionInfo;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.http.ApiClient;
import com.lormebex.sdk.http.HttpResult;
import com.lormebex.sdk.parser.ResponseParser;
import com.lormebex.sdk.util.DeviceUtil;
import com.lormebex.sdk.util.ResourceUtil;

class BindTask extends ApiAsyncTask<Void, Void, HttpResult> {
	final BindFragment fragment;
	private final String email;
	private final String password;
	BindTask(BindFragment fragment, Context context, String email, String password) {
		super(context);
		this.fragment = fragment;
		this.email = email;
		this.password = password;
	}

	@Override
	protected HttpResult doInBackground(Void... params) {
		return sendRequest(params);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		handleResponse(result);
	}
	
	
	
	/**
	 * Returns null when checkNetwork fails, and handleResponse then does nothing. The parameters
	 * match BindLoginTask except for the endpoint path.
	 */
	protected HttpResult sendRequest(Void ...params) {
		if (!checkNetwork()) {
			return null;
		}
		ApiClient client = ApiClient.create(fragment.getActivity());
		return client.url("/v1/user/bind.do")
		.addParam("deviceId", DeviceUtil.getDeviceId(fragment.getActivity()))
		.addParam("appId", GumpSDK.appId)
		.addParam("appkey", GumpSDK.appKey)
		.addParam("email", email)
		.addParam("passwd", password)
		.addParam("platformId", "1")
		.execute();
	}

	/**
	 * The base onPostExecute runs first because this override replaces it. A null response or body
	 * produces no message.
	 */
	protected void handleResponse(HttpResult response) {
		super.onPostExecute(response);
		if (response != null) {
			ApiJson json = (ApiJson)response.getBody();
			if (json == null) {
				return;
			}
			int code = json.getInt("code");
			Log.d("BindFragment", "response code:" + code);
			if (code == 100000) {
				SessionInfo session = ResponseParser.parseAccount(json);
				// Credentials are saved before bindAccount runs. A null session from parseAccount
				// ends the handling with no feedback.
				if (session != null) {
					GumpPreference.getInstance(fragment.getActivity()).setLoginType(GumpPreference.ACCOUNT_TYPE_REG);
					GumpPreference.getInstance(fragment.getActivity()).setQuickUname(email);
					GumpPreference.getInstance(fragment.getActivity()).setQuickPwd(password);
					// What happens after a successful bind is left to BindFragment.bindAccount,
					// which receives the same email and password.
					fragment.bindAccount(email, password);
				}
			} else if(code==100011) {
				Toast.makeText(fragment.getActivity(),
						ResourceUtil.getString(fragment.getActivity(), "illegal_user_exist"),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(fragment.getActivity(),
						ResourceUtil.getString(fragment.getActivity(), "bind_fail"),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
