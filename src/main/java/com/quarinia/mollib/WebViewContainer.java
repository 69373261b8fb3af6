/*
 * Opens the url extra in a WebView with JavaScript enabled, logging the address first.
 */
package com.quarinia.mollib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewContainer extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view_container);
		
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		Log.i("MolLib", "request url is "+url);
		WebView webView = (WebView)findViewById(R.id.webView1);
		
		webView.setEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClientDemo());
		webView.loadUrl(url);
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.web_view_container, menu);
		return true;
	}
	
	/**
	 * Keeps navigation inside this WebView: every link is loaded into the same view, and returning
	 * true stops the system from handling it.
	 */
	class WebViewClientDemo extends WebViewClient{ 
		
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url){ 
	    		        
	    	view.loadUrl(url); 
	    	return true; 
	    } 
	} 


}
