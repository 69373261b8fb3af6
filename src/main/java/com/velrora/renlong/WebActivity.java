/*
 * Shows the page named by the intent's "url" extra in a WebView with JavaScript on and finishes
 * when the close button is tapped. Layout and view ids are looked up by name through
 * ResourceHelper.
 */
package com.velrora.renlong;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getResourceID("layout", "web_layout"));

		WebView webView = (WebView) findViewById(ResourceHelper.getResourceID("id", "webView"));
		webView.getSettings().setJavaScriptEnabled(true);
		// Giving the WebView a plain WebViewClient keeps followed links inside this view instead
		// of handing them to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));

		findViewById(ResourceHelper.getResourceID("id", "closeButton")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
