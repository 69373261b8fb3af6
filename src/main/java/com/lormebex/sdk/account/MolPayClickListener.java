package com.lormebex.sdk.account;

import android.view.View;

import com.lormebex.sdk.util.ResourceUtil;

class MolPayClickListener implements View.OnClickListener {
    private final String product;
    private final float amount;
    private final String extraInfo;
    final MolPaymentFragment fragment;

    MolPayClickListener( MolPaymentFragment fragment1, String s, float f, String s1) {
        fragment = fragment1;
        product = s;
        amount = f;
        extraInfo = s1;
    }

    @Override
    public void onClick(View view) {
        String s = fragment.passwdField.getText().toString();
        String s1 = "";
        Object obj = "";
        if (fragment.cardGroup.getCheckedRadioButtonId() == ResourceUtil.getIdResId(fragment.getActivity(), "radio12call")) {
            obj = "12call";
        } else
        if (fragment.cardGroup.getCheckedRadioButtonId() == ResourceUtil.getIdResId(fragment.getActivity(), "molpoint")) {
            s1 = fragment.serialField.getText().toString();
            obj = "molpoint";
        } else
        if (fragment.cardGroup.getCheckedRadioButtonId() == ResourceUtil.getIdResId(fragment.getActivity(), "zest")) {
            s1 = fragment.serialField.getText().toString();
            obj = "zest";
        } else
        if (fragment.cardGroup.getCheckedRadioButtonId() == ResourceUtil.getIdResId(fragment.getActivity(), "truemoney"))
            obj = "truemoney";
        fragment.startPayment(product, amount, extraInfo, ((String) (obj)), s1, s);
    }
}
