/*
 * Shows the card payment form: a radio group of card types, an intro text, serial and pin fields
 * and a submit button. Views are bound in onCreateView; onActivityCreated then reads the
 * MolPayment and the payment bundle from the arguments and wires CardGroupCheckedListener and
 * MolPayClickListener, which read the package-private view fields directly. Submitting goes
 * through startPayment, which runs a MolPayTask.
 */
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
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(ResourceUtil.getLayoutResId(getActivity(), "fragment_mol"), viewgroup, false);
        cardGroup = (RadioGroup)view.findViewById(ResourceUtil.getIdResId(getActivity(), "cardGroup"));
        introText = (TextView)view.findViewById(ResourceUtil.getIdResId(getActivity(), "intro"));
        serialField = (EditText)view.findViewById(ResourceUtil.getIdResId(getActivity(), "serial_no"));
        passwdField = (EditText)view.findViewById(ResourceUtil.getIdResId(getActivity(), "passwd"));
        submitButton = (Button)view.findViewById(ResourceUtil.getIdResId(getActivity(), "submit"));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // The arguments must hold a MolPayment under "payment" and a bundle under "args" carrying
        // product, amount and extraInfo.
        Bundle args = getArguments();
        MolPayment payment = (MolPayment)args.getParcelable("payment");
        Bundle payInfo = args.getBundle("args");
        String product = payInfo.getString("product");
        float amount = payInfo.getFloat("amount");
        String extraInfo = payInfo.getString("extraInfo");
        cardGroup.setOnCheckedChangeListener(new CardGroupCheckedListener(this, payment));
        submitButton.setOnClickListener(new MolPayClickListener(this, product, amount, extraInfo));
        // The intro is filled with the 12call description before any selection change; the serial
        // field keeps its layout visibility until the first change.
        introText.setText(payment.describeTwelveCall());
        super.onActivityCreated(bundle);
    }

    final void startPayment(String product, float amount, String extraInfo, String channel, String serialNo, String pinNo) {
        new MolPayTask(this, getActivity(), product, amount, extraInfo, serialNo, pinNo, channel).execute();
    }

}
