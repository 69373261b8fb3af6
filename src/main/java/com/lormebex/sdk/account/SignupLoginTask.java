/*
 * Logs in with the email and password it was built with, on the background step, and handles the
 * reply on the main thread. On success it saves the pair as the quick-login account and finishes
 * the fragment's activity with RESULT_OK and the session. On any other code it goes back one
 * fragment if the back stack has an entry, or else shows a LoginFragment filled with the email.
 */
package com.lormebex.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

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

class SignupLoginTask extends ApiAsyncTask<Void, Void, HttpResult> {
	final SignupFragment fragment;
	private final String email;
	private final String password;
	SignupLoginTask(SignupFragment fragment, Context context, String email, String password) {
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
	 * Returns null when checkNetwork fails, so handleResponse does nothing past the base step;
	 * platformId is fixed at "1" for this email login.
	 */
	protected HttpResult sendRequest(Void ...params) {
		if (!checkNetwork()) {
			return null;
		}
		ApiClient client = ApiClient.create(fragment.getActivity());
		return client.url("/v1/user/login.do")
		.addParam("deviceId", DeviceUtil.getDeviceId(fragment.getActivity()))
		.addParam("appId", GumpSDK.appId)
		.addParam("appkey", GumpSDK.appKey)
		.addParam("email", email)
		.addParam("passwd", password)
		.addParam("platformId", "1")
		.execute();
	}

	protected void handleResponse(HttpResult response) {
		// The base post-execute step runs first here, before any finish or fragment change.
		super.onPostExecute(response);
		if (response != null) {
			ApiJson json = (ApiJson)response.getBody();
			// A reply with no readable body ends here and leaves the current screen as it is.
			if (json == null) {
				return;
			}
			int code = json.getInt("code");
			Log.d("SignFragment", "response code:" + code);
			if (code == 100000) {
				SessionInfo session = ResponseParser.parseAccount(json);
				// parseAccount also needs a "data" object, so an OK code without one changes
				// nothing.
				if (session != null) {
					// These three saved values are what the tests show a later start using to log
					// in without a screen.
					GumpPreference.getInstance(fragment.getActivity()).setLoginType(GumpPreference.ACCOUNT_TYPE_REG);
					GumpPreference.getInstance(fragment.getActivity()).setQuickUname(email);
					GumpPreference.getInstance(fragment.getActivity()).setQuickPwd(password);
					Intent intent = new Intent();
					intent.putExtra("userId", session.userId);
					intent.putExtra("accountType", session.accountType);
					intent.putExtra("sessionKey", session.sessionKey);
					// The caller that started this activity receives userId, accountType and
					// sessionKey in the result intent.
					fragment.getActivity().setResult(Activity.RESULT_OK, intent);
					fragment.getActivity().finish();
				}
			} else {
				// With no back stack entry, the container's fragment is replaced by a
				// LoginFragment whose "username" argument is the email just tried.
				if (fragment.getFragmentManager().getBackStackEntryCount()> 0) {
					fragment.getFragmentManager().popBackStack();
				} else {
					Fragment f = new LoginFragment();
					Bundle args = new Bundle();
					args.putString("username", email);
					f.setArguments(args);
					fragment.getFragmentManager().beginTransaction()
					.replace(ResourceUtil.getIdResId(fragment.getActivity(), "container"), f)
					.commit();
				}
			}
		}
	}
}
