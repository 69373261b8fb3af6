/*
 * Handles a change of preset in PaypalFragment. It maps the checked button id back to its index
 * among the six choice ids, shows that product's amount and unit, and clears any typed amount.
 */
package com.lormebex.sdk.account;

import com.lormebex.sdk.bean.Product;
import com.lormebex.sdk.util.ResourceUtil;
import com.lormebex.sdk.view.RadioGroup;

class PaypalChoiceListener implements RadioGroup.OnCheckedChangeListener {

	final PaypalFragment fragment;

	PaypalChoiceListener(PaypalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Product product = null;
		// Choice n maps to product n, with ids resolved by name on each change. An id that matches
		// none of the six leaves product null, and nothing changes.
		if (checkedId == ResourceUtil.getIdResId(fragment.getActivity(), fragment.choiceNames[0])) {
			product = fragment.payment.products.get(0);
		} else if (checkedId == ResourceUtil.getIdResId(fragment.getActivity(),
				fragment.choiceNames[1])) {
			product = fragment.payment.products.get(1);
		} else if (checkedId == ResourceUtil.getIdResId(fragment.getActivity(),
				fragment.choiceNames[2])) {
			product = fragment.payment.products.get(2);
		} else if (checkedId == ResourceUtil.getIdResId(fragment.getActivity(),
				fragment.choiceNames[3])) {
			product = fragment.payment.products.get(3);
		} else if (checkedId == ResourceUtil.getIdResId(fragment.getActivity(),
				fragment.choiceNames[4])) {
			product = fragment.payment.products.get(4);
		} else if (checkedId == ResourceUtil.getIdResId(fragment.getActivity(),
				fragment.choiceNames[5])) {
			product = fragment.payment.products.get(5);
		}
		if (product != null) {
			fragment.introView.setText(String.valueOf(product.amount) + product.unit);
			// Clears the typed amount so the preset is the only selection; this also triggers
			// AmountWatcher, which ignores empty text.
			fragment.amountField.setText("");
		}
	}

}
