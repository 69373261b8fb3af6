/*
 * Pay-button handler. It finds which of the fragment's choice buttons is checked, takes the
 * product at that index, and submits its note, the fragment's extraInfo and its price as a
 * payment.
 */
package com.lormebex.sdk.account;

import android.util.Log;
import android.view.View;

import com.lormebex.sdk.bean.Product;
import com.lormebex.sdk.util.ResourceUtil;

class GooglePayClickListener implements View.OnClickListener {
	final GooglePayFragment fragment;

	GooglePayClickListener(GooglePayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Index i pairs choiceNames[i] with products.get(i). If no button is checked (id -1),
		// nothing matches and no payment is submitted.
		for (int i = 0; i < fragment.choiceNames.length; i++) {
			if (fragment.productsGroup.getCheckedRadioButtonId() == ResourceUtil
					.getIdResId(fragment.getActivity(), fragment.choiceNames[i])) {
				Product product = fragment.payment.products.get(i);
				Log.d("GoogleFragment", "product " + product.note
						+ ",price:" + product.price);
				// The product's note is what submitPayment receives as its product argument.
				fragment.submitPayment(product.note, fragment.extraInfo,
						product.price);
				break;
			}
		}
	}

}
