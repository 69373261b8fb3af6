/*
 * Cancel button handler that finishes the container activity, returning whatever result was last
 * set on it.
 */
package com.lormebex.sdk;

import android.view.View;

class ContainerCloseClickListener implements View.OnClickListener {
	final ContainerActivity container;

	ContainerCloseClickListener(ContainerActivity container) {
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		container.finish();
	}
}
