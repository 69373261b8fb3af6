/*
 * Reacts to a change of the selected card type in the MolPaymentFragment radio group by showing or
 * hiding the serial-number field and replacing the intro text with the matching description from
 * the MolPayment. It writes to the fragment's serialField and introText directly, so those views
 * must already be bound in onCreateView before any selection change arrives.
 */
package com.lormebex.sdk.account;

import android.view.View;
import android.widget.RadioGroup;

import com.lormebex.sdk.bean.MolPayment;
import com.lormebex.sdk.util.ResourceUtil;

class CardGroupCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final MolPayment payment;
    final MolPaymentFragment fragment;


    CardGroupCheckedListener(MolPaymentFragment fragment, MolPayment payment) {
        this.fragment = fragment;
        this.payment = payment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch looks up its id by resource name at call time; an id that matches none of
        // the four names leaves both views unchanged.
        if (checkedId == ResourceUtil.getIdResId(fragment.getActivity(), "radio12call")) {
            fragment.serialField.setVisibility(View.GONE);
            fragment.introText.setText(payment.describeTwelveCall());
        } else
        if (checkedId == ResourceUtil.getIdResId(fragment.getActivity(), "molpoint")) {
            fragment.serialField.setVisibility(View.VISIBLE);
            fragment.introText.setText(payment.describeMolPoint());
        } else
        if (checkedId == ResourceUtil.getIdResId(fragment.getActivity(), "zest")) {
            fragment.serialField.setVisibility(View.VISIBLE);
            fragment.introText.setText(payment.describeZest());
        } else
        if (checkedId == ResourceUtil.getIdResId(fragment.getActivity(), "truemoney")) {
            fragment.serialField.setVisibility(View.GONE);
            fragment.introText.setText(payment.describeTrueMoney());
        }
    }
}
