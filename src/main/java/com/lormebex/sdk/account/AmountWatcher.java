/*
 * Watches the typed amount in PaypalFragment. Any non-empty input clears the preset choice and
 * shows the price for the typed quantity. Input that is not a whole number is erased, and the
 * amount hint is shown as a toast.
 */
package com.lormebex.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class AmountWatcher implements TextWatcher {

	final PaypalFragment fragment;

	AmountWatcher(PaypalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			// A typed amount and a preset choice exclude each other; PaypalChoiceListener likewise
			// clears this field when a preset is picked.
			fragment.choices.clearCheck();
			try {
				int quantity = Integer.parseInt(s.toString());
				fragment.introView.setText(fragment.payment
						.formatPrice(quantity));
			} catch (NumberFormatException e) {
				// Setting the text runs this watcher again with an empty string, which the length
				// check ignores.
				fragment.amountField.setText("");
				fragment.introView.setText("");
				e.printStackTrace();
				Toast.makeText(fragment.getActivity(), fragment.amountHint,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
