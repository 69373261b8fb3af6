/*
 * Click handler that opens the offer's download address in any app that handles ACTION_VIEW, then
 * closes the exchange window.
 */
package com.lormebex.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lormebex.sdk.util.DeviceUtil;

class ExchangeDownloadClickListener implements View.OnClickListener {

	private final String url;
	final ExchangeWindow window;

	ExchangeDownloadClickListener(ExchangeWindow window, String url) {
		this.window = window;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The device id is joined with '&', so the address must already hold a query string; for
		// example, '?x=1' becomes '?x=1&deviceId=<id>'.
		intent.setData(Uri.parse(url + "&deviceId="
				+ DeviceUtil.getDeviceId(window)));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		window.startActivity(intent);
		window.finish();
	}

}
