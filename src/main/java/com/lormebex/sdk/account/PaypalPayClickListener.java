/*
 * Handles the pay button in PaypalFragment. With an empty amount field, it orders at the checked
 * preset's price. Otherwise, it orders at the typed quantity once that is a whole number no
 * smaller than the payment's minimum.
 */
package com.lormebex.sdk.account;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lormebex.sdk.bean.Product;
import com.lormebex.sdk.util.ResourceUtil;

class PaypalPayClickListener implements View.OnClickListener {

	final PaypalFragment fragment;
	private final String product;

	PaypalPayClickListener(PaypalFragment fragment, String product) {
		this.fragment = fragment;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		String amountText = fragment.amountField.getText().toString();
		if (amountText.isEmpty()) {
			Log.d("PaypalFragment",
					"checkedid =" + fragment.choices.getCheckedRadioButtonId());
			// Finds the checked button's index among the choice names and orders at the product
			// with the same index; with none checked, it falls through to the toast.
			for (int i = 0; i < fragment.choiceNames.length; i++) {
				if (fragment.choices.getCheckedRadioButtonId() == ResourceUtil
						.getIdResId(fragment.getActivity(), fragment.choiceNames[i])) {
					Product p = fragment.payment.products.get(i);
					Log.d("PaypalFragment", "product " + p.productId
							+ ",price:" + p.price);
					fragment.requestOrder(product, fragment.extraInfo, p.price);
					return;
				}
			}
			Toast.makeText(
					fragment.getActivity(),
					ResourceUtil.getString(fragment.getActivity(), "paypal_choice_tip"),
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				// The typed quantity itself becomes the amount, widened to float; for example,
				// with minQuantity 10, typing 5 shows the hint and typing 12 orders with 12.0.
				int amount = Integer.parseInt(amountText);
				if (amount < fragment.payment.minQuantity) {
					Toast.makeText(fragment.getActivity(),
							fragment.amountHint, Toast.LENGTH_SHORT).show();
					return;
				}
				fragment.requestOrder(product, fragment.extraInfo,
						amount);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Toast.makeText(fragment.getActivity(), fragment.amountHint,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
