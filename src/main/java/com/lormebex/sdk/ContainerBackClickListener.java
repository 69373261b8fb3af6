/*
 * Back button handler that pops the top entry of the container activity's fragment back stack.
 */
package com.lormebex.sdk;

import android.view.View;

class ContainerBackClickListener implements View.OnClickListener {
	final ContainerActivity container;

	ContainerBackClickListener(ContainerActivity container) {
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		container.getSupportFragmentManager().popBackStack();
	}
}
