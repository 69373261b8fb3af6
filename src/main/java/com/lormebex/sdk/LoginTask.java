/*
 * Sends credentials to the login endpoint and applies the answer to the container activity. The
 * request carries the device id, the SDK app id and key, the email, the password and the platform
 * id, and the reply body is parsed into a SessionInfo. On success the session data becomes the
 * activity's OK result and GumpSDK.userId. Guest logins then show the bind-mail screen and other
 * logins close the activity; a failed parse shows the login form.
 */
package com.lormebex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lormebex.sdk.account.BindFragment;
import com.lormebex.sdk.bean.SessionInfo;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.http.ApiClient;
import com.lormebex.sdk.http.HttpResult;
import com.lormebex.sdk.parser.ResponseParser;
import com.lormebex.sdk.util.DeviceUtil;
import com.lormebex.sdk.util.ResourceUtil;

class LoginTask extends ApiAsyncTask<Void, Void, HttpResult> {
	final ContainerActivity activity;
	private final int platformId;
	private final String email;
	private final String password;

	LoginTask(ContainerActivity activity, Context context, String email, String password, int platformId) {
		super(context);
		this.activity = activity;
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
		handleLoginResponse(result);
	}

	/**
	 * 请求服务器登录
	 *
	 * @param params
	 * @return
	 */
	protected HttpResult requestLogin(Void... params) {
		// Built and run on the task's background step. The int platformId is sent as text, so a
		// guest login sends "4".
		return ApiClient.create(context)
				.url("/v1/user/login.do")
				.addParam("deviceId", DeviceUtil.getDeviceId(context))
				.addParam("appId", GumpSDK.appId)
				.addParam("appkey", GumpSDK.appKey)
				.addParam("email", email)
				.addParam("passwd", password)
				.addParam("platformId", platformId+"")
				.execute();
	}

	/**
	 * 登录完成
	 *
	 * @param response
	 */
	protected void handleLoginResponse(HttpResult response) {

		super.onPostExecute(response);

		// A null response changes nothing on the activity.
		if (response != null) {
			Log.d("ContainerActivity", "response:" + response.getRawResponse());

			SessionInfo sessionInfo = ResponseParser.parseAccount((ApiJson) response.getBody());
			if (sessionInfo != null) {
				Intent intent = new Intent();
				intent.putExtra("userId", sessionInfo.userId);
				intent.putExtra("accountType", sessionInfo.accountType);
				intent.putExtra("sessionKey", sessionInfo.sessionKey);
				activity.setResult(Activity.RESULT_OK, intent);
				GumpSDK.userId = sessionInfo.userId;
				// For a guest account the result stays set but the activity stays open. The login
				// layout is rebuilt and its fragment replaced by BindFragment, so the result is
				// returned only when the user later leaves.
				if (platformId != GumpPreference.ACCOUNT_TYPE_QUICK_REG) {
					activity.finish();
				} else {
					activity.showLoginFragment();
					activity.getSupportFragmentManager().beginTransaction().replace(ResourceUtil.getIdResId(activity, "container"), new BindFragment()).commit();
				}
			} else {
				//登录失败
				activity.showLoginFragment();
			}
		}
	}
}
