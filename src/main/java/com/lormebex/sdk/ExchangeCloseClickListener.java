/*
 * Click handler that closes the exchange window it was built with.
 */
package com.lormebex.sdk;

import android.view.View;

class ExchangeCloseClickListener implements View.OnClickListener {

	final ExchangeWindow window;

	ExchangeCloseClickListener(ExchangeWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.finish();
	}

}
