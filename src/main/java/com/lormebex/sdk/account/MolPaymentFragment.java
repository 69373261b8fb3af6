package com.lormebex.sdk.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lormebex.sdk.bean.MolPayment;
import com.lormebex.sdk.util.ResourceUtil;

public class MolPaymentFragment extends Fragment {
    RadioGroup cardGroup;
    TextView introText;
    EditText serialField;
    private Button submitButton;
    EditText passwdField;

    @Override
    public View onCreateView( LayoutInflater layoutinflater,  ViewGroup viewgroup,  Bundle bundle) {
        View view = layoutinflater.inflate(ResourceUtil.getLayoutResId(getActivity(), "fragment_mol"), viewgroup, false);
        cardGroup = (RadioGroup)view.findViewById(ResourceUtil.getIdResId(getActivity(), "cardGroup"));
        introText = (TextView)view.findViewById(ResourceUtil.getIdResId(getActivity(), "intro"));
        serialField = (EditText)view.findViewById(ResourceUtil.getIdResId(getActivity(), "serial_no"));
        passwdField = (EditText)view.findViewById(ResourceUtil.getIdResId(getActivity(), "passwd"));
        submitButton = (Button)view.findViewById(ResourceUtil.getIdResId(getActivity(), "submit"));
        return view;
    }

    @Override
    public void onActivityCreated( Bundle bundle) {
        Bundle bundle1 = getArguments();
        MolPayment molpayment = (MolPayment)bundle1.getParcelable("payment");
        Bundle bundle2 = bundle1.getBundle("args");
        String s = bundle2.getString("product");
        float f = bundle2.getFloat("amount");
        String s1 = bundle2.getString("extraInfo");
        cardGroup.setOnCheckedChangeListener(new CardGroupCheckedListener(this, molpayment));
        submitButton.setOnClickListener(new MolPayClickListener(this, s, f, s1));
        introText.setText(molpayment.describeTypeOne());
        super.onActivityCreated(bundle);
    }

    final void startPayment( String s,  float f,  String s1,  String s2,  String s3,  String s4) {
        new MolPayTask(this, getActivity(), s, f, s1, s3, s4, s2).execute();
    }

}
