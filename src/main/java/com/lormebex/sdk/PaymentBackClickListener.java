/*
 * Click handler that finishes the payment activity it was built with, acting as its back action.
 */
package com.lormebex.sdk;

import android.view.View;

class PaymentBackClickListener implements View.OnClickListener {

	final PaymentActivity activity;

	PaymentBackClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
