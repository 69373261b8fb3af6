/*
 * Keeps the intro text in step with the selected radio button. Each call resolves the ids of
 * choice1 to choice6 by resource name, maps the checked one to the product at the same position,
 * and shows that product's amount followed by its unit.
 */
package com.lormebex.sdk.account;

import com.lormebex.sdk.bean.Product;
import com.lormebex.sdk.util.ResourceUtil;
import com.lormebex.sdk.view.RadioGroup;

class GooglePayChoiceListener implements RadioGroup.OnCheckedChangeListener{
	final GooglePayFragment fragment;

	GooglePayChoiceListener(GooglePayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group,
			int checkedId) {
		Product product = null;
		// choiceN maps to products.get(N-1); for example, choice3 selects products.get(2). These
		// gets rely on the fragment hiding buttons that have no matching product.
		if (checkedId == ResourceUtil.getIdResId(fragment.getActivity(), "choice1")) {
			product = fragment.payment.products.get(0);
		} else if (checkedId == ResourceUtil.getIdResId(fragment.getActivity(), "choice2")) {
			product = fragment.payment.products.get(1);
		} else if (checkedId == ResourceUtil.getIdResId(fragment.getActivity(), "choice3")) {
			product = fragment.payment.products.get(2);
		} else if (checkedId == ResourceUtil.getIdResId(fragment.getActivity(), "choice4")) {
			product = fragment.payment.products.get(3);
		} else if (checkedId == ResourceUtil.getIdResId(fragment.getActivity(), "choice5")) {
			product = fragment.payment.products.get(4);
		} else if (checkedId == ResourceUtil.getIdResId(fragment.getActivity(), "choice6")) {
			product = fragment.payment.products.get(5);
		}
		// An id that matches none of the six leaves product null, so the intro text is left
		// unchanged. This happens, for example, with -1 when the group is cleared.
		if (product != null) {
			fragment.introView.setText(product.amount + product.unit);
		}
	}

}
