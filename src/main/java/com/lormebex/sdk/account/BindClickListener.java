/*
 * Click handler that forwards every click on its view to the bind fragment's attemptBind.
 */
package com.lormebex.sdk.account;

import android.view.View;

class BindClickListener implements View.OnClickListener{
	final BindFragment fragment;

	BindClickListener(BindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.attemptBind();
	}
	
}
