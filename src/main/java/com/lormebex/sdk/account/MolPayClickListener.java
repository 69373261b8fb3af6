/*
 * Collects the card payment form when submit is tapped and passes it to
 * MolPaymentFragment.startPayment with the product, amount and extra info fixed when the listener
 * was created.
 */
package com.lormebex.sdk.account;

import android.view.View;

import com.lormebex.sdk.util.ResourceUtil;

class MolPayClickListener implements View.OnClickListener {
    private final String product;
    private final float amount;
    private final String extraInfo;
    final MolPaymentFragment fragment;

    MolPayClickListener(MolPaymentFragment fragment, String product, float amount, String extraInfo) {
        this.fragment = fragment;
        this.product = product;
        this.amount = amount;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onClick(View view) {
        String pin = fragment.passwdField.getText().toString();
        String serial = "";
        String channel = "";
        // The checked radio button decides the channel string; the serial field is read only for
        // molpoint and zest, the cases where CardGroupCheckedListener shows it, and stays empty
        // otherwise. If no button matches, channel is empty and the payment is still started.
        if (fragment.cardGroup.getCheckedRadioButtonId() == ResourceUtil.getIdResId(fragment.getActivity(), "radio12call")) {
            channel = "12call";
        } else
        if (fragment.cardGroup.getCheckedRadioButtonId() == ResourceUtil.getIdResId(fragment.getActivity(), "molpoint")) {
            serial = fragment.serialField.getText().toString();
            channel = "molpoint";
        } else
        if (fragment.cardGroup.getCheckedRadioButtonId() == ResourceUtil.getIdResId(fragment.getActivity(), "zest")) {
            serial = fragment.serialField.getText().toString();
            channel = "zest";
        } else
        if (fragment.cardGroup.getCheckedRadioButtonId() == ResourceUtil.getIdResId(fragment.getActivity(), "truemoney"))
            channel = "truemoney";
        fragment.startPayment(product, amount, extraInfo, channel, serial, pin);
    }
}
