/*
 * Fetches an exchange offer for the app in the background, then either shows it or falls back to
 * the container. doInBackground returns what fetchExchange builds: a two-element array of the
 * downloaded picture's local path and the download address. It returns null when there is no
 * network, when the code is not 100000, or on any exception. onPostExecute passes that array to
 * showExchange on the main thread. showExchange starts ExchangeWindow with both values as extras,
 * or opens the container with the saved login type.
 */
package com.lormebex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gump.lib.client.image.ImageFetcher;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.http.ApiClient;
import com.lormebex.sdk.http.HttpResult;

import java.io.File;

class ExchangeTask extends ApiAsyncTask<Void, Void, String[]> {

	private final Activity activity;

	ExchangeTask(Context context, Activity activity) {
		super(context);
		this.activity = activity;
	}

	protected String[] fetchExchange(Void... params) {
		if (checkNetwork()) {
			HttpResult response = ApiClient.create(activity)
					.url("/v1/pay/appExchange.do").addParam("appId", GumpSDK.appId).execute();
			try {
				Log.d("Exchange", "" + response.getRawResponse());
				ApiJson json = (ApiJson) response.getBody();
				if (json != null && json.getInt("code") == 100000) {
					String downUrl = json.getJson("data").getJson("app").getString("downloadUrl");
					String bmpUrl = json.getJson("data").getJson("app").getString("picUrl");
					File picFile = ImageFetcher.downloadBitmap(activity, bmpUrl);
					// Index 0 is the local image path and index 1 is the download address, and
					// showExchange reads them in that order.
					return new String[] {picFile.getAbsolutePath(), downUrl };
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	protected void showExchange(String[] result) {
		if (result != null) {
			// Set before the window is started, so the static field is in place by the time
			// ExchangeWindow is created.
			ExchangeWindow.returnActivity = activity;
			Intent intent = new Intent(activity, ExchangeWindow.class);
			intent.putExtra("bitmap", result[0]);
			intent.putExtra("downUrl", result[1]);
			activity.startActivity(intent);
		} else {
			// no exchange offer: open the container with the saved login type
			int type = GumpPreference.getInstance(activity).getLoginType();
			GumpSDK.startContainer(activity, type);
		}
		// Calls the base onPostExecute directly, because that is what cancels the loading dialog;
		// this class's own onPostExecute override does not.
		super.onPostExecute(result);
	}

	@Override
	protected String[] doInBackground(Void... params) {
		return fetchExchange(params);
	}

	@Override
	protected void onPostExecute(String[] result) {
		showExchange(result);
	}
}
