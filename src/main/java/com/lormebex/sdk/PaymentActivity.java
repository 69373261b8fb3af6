/*
 * Payment screen that reads the payInfo bundle passed by GumpSDK.pay and shows the player's nick
 * when one is present. It builds a tab host backed by a view pager through PaymentTabManager.
 * PaymentLoadTask loads the available payment methods after the views exist. Activity results are
 * forwarded to the Google Pay helper held statically by GooglePayFragment.
 */
package com.lormebex.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.lormebex.sdk.account.GooglePayFragment;
import com.lormebex.sdk.util.ResourceUtil;

/**
 * 支付界面container
 */
public class PaymentActivity extends FragmentActivity{
	private TextView nickLabel;
	PaymentTabManager tabManager;
	Bundle payInfo;
	private TabHost tabHost;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResId(getApplicationContext(), "pay_container"));
		// The cancel button is hidden but keeps its space, while the log view is removed from the
		// layout entirely.
		findViewById(ResourceUtil.getIdResId(getApplicationContext(), "btn_cancel")).setVisibility(View.INVISIBLE);
		findViewById(ResourceUtil.getIdResId(getApplicationContext(), "log")).setVisibility(View.GONE);
		findViewById(ResourceUtil.getIdResId(getApplicationContext(), "btn_back")).setOnClickListener(new PaymentBackClickListener(this));
		nickLabel = (TextView) findViewById(ResourceUtil.getIdResId(getApplicationContext(), "up_txt"));
		tabHost = (TabHost)findViewById(android.R.id.tabhost);
		pager = (ViewPager)findViewById(ResourceUtil.getIdResId(getApplicationContext(), "pager"));
		// A TabHost found by id must have setup called before any tab is added, so this call comes
		// before creating the tab manager.
		tabHost.setup();
		// Keeps two pages on each side of the current one alive.
		pager.setOffscreenPageLimit(2);
		tabManager = new PaymentTabManager(this, tabHost, pager);
		payInfo = getIntent().getBundleExtra("payInfo");
		// Requires a payInfo bundle in the intent. An empty nick leaves the label as the layout
		// defines it.
		String nick = payInfo.getString("nick");
		if (!TextUtils.isEmpty(nick)) {
			nickLabel.setVisibility(View.VISIBLE);
			nickLabel.setText(getString(ResourceUtil.getStringResId(this, "useranme_pattern"), nick));
		}
		loadPaymentInfo();
	}

	/**
	 * 加载可用的支付方式
	 */
	private void loadPaymentInfo() {
		new PaymentLoadTask(this, this).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded before super so the helper sees the results of purchase flows started from
		// this activity.
		if (GooglePayFragment.googleHelper != null) {
			GooglePayFragment.googleHelper.handleActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
