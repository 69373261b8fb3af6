/*
 * Lets the user pay through PayPal, either by picking one of up to six preset prices or by typing
 * a quantity. onCreate starts the PayPal service, and onDestroy stops it. onActivityCreated reads
 * the Payment and pay info that PaymentLoadTask put in its arguments, labels the preset buttons
 * and attaches the listeners. A pay click leads to requestOrder, which runs a PaypalOrderTask.
 * startPayPal opens PayPal's payment screen for an order id, and onActivityResult hands a success
 * result back to the host activity.
 */
package com.lormebex.sdk.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lormebex.sdk.bean.Payment;
import com.lormebex.sdk.bean.Product;
import com.lormebex.sdk.util.ResourceUtil;
import com.lormebex.sdk.view.RadioGroup;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalItem;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;

import org.json.JSONException;

public class PaypalFragment extends Fragment {

	/**
	 * Shared by all instances and passed to the PayPal service each time it is started.
	 */
	private static PayPalConfiguration config = new PayPalConfiguration()
			.environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
			.clientId("YOUR_PAYPAL_CLIENT_ID");

	/**
	 * These package-private views and fields are read and written by AmountWatcher,
	 * PaypalChoiceListener and PaypalPayClickListener.
	 */
	RadioGroup choices;
	EditText amountField;
	TextView introView;
	private Button payButton;

	Payment payment;
	int orderId;
	String extraInfo;

	/**
	 * One button per preset; its length bounds the loops over choiceNames, so both arrays must
	 * stay the same size.
	 */
	private RadioButton[] priceButtons = new RadioButton[6];
	/**
	 * Resource id names of the preset buttons; index i names the button for products.get(i).
	 */
	String[] choiceNames = new String[] { "choice1",
			"choice2", "choice3", "choice4",
			"choice5", "choice6" };

	String amountHint = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(
				ResourceUtil.getLayoutResId(getActivity(), "fragment_paypal"),
				container, false);
		choices = (RadioGroup) root.findViewById(ResourceUtil.getIdResId(
				getActivity(), "choices"));
		amountField = (EditText) root.findViewById(ResourceUtil.getIdResId(
				getActivity(), "amount"));
		introView = (TextView) root.findViewById(ResourceUtil.getIdResId(
				getActivity(), "intro"));

		payButton = (Button) root.findViewById(ResourceUtil.getIdResId(
				getActivity(), "pay"));

		for (int i = 0; i < priceButtons.length; i++) {
			priceButtons[i] = (RadioButton) root.findViewById(ResourceUtil
					.getIdResId(getActivity(), choiceNames[i]));
		}
		return root;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = new Intent(getActivity(), PayPalService.class);
		intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
		getActivity().startService(intent);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		// Requires the arguments set by PaymentLoadTask: the Payment under 'payment' and the pay
		// info bundle under 'args'.
		payment = (Payment) args.getParcelable("payment");
		Bundle pay = args.getBundle("args");
		// The amount passed in is used below to preselect the preset whose price equals it.
		float amount = pay.getFloat("amount");
		String product = pay.getString("product");
		extraInfo = pay.getString("extraInfo");
		// Formatted with the minimum quantity and reused as the toast text whenever an amount is
		// rejected.
		amountHint = getString(ResourceUtil.getStringResId(getActivity(),
				"paypal_amount_hint"), payment.minQuantity);
		if (payment.products == null || payment.products.isEmpty()) {
			choices.setVisibility(View.GONE);
		} else {
			// Buttons past the product count are made INVISIBLE rather than GONE, so they keep
			// their space; for example, with 4 products, buttons 4 and 5 are hidden.
			for (int i = 0; i < priceButtons.length; i++) {
				if (i < payment.products.size()) {
					Product p = payment.products.get(i);
					priceButtons[i].setText(p.price + " " + payment.subtitle);
					// Uses exact float equality, so a preset is checked only for an identical
					// price; if several match, the last one stays checked.
					if (p.price == amount) {
						introView.setText(String.valueOf(p.amount) + p.unit);
						choices.check(priceButtons[i].getId());
					}
				} else {
					priceButtons[i].setVisibility(View.INVISIBLE);
				}
			}
		}
		amountField.setHint(amountHint);
		// Listeners are attached after the initial check, so preselecting a preset does not fire
		// PaypalChoiceListener.
		choices.setOnCheckedChangeListener(new PaypalChoiceListener(this));
		amountField.addTextChangedListener(new AmountWatcher(this));
		payButton.setOnClickListener(new PaypalPayClickListener(this, product));
	}

	void requestOrder(String product, String extraInfo, float amount) {
		Log.d("PaypalFragment", "amount:" + amount);
		new PaypalOrderTask(this, getActivity(), product, extraInfo, amount)
				.execute();
	}

	void startPayPal(int orderId, String product, float amount) {
		PayPalItem[] items = new PayPalItem[1];
		// Going through Float.toString gives the float's short decimal form; for example, 0.99f
		// becomes 0.99 rather than the long binary expansion that new BigDecimal(0.99f) would
		// give.
		items[0] = new PayPalItem(product, 1, new BigDecimal(Float.toString(amount)),
				payment.subtitle, orderId + "");
		// With a single item of quantity 1, the subtotal equals that price.
		BigDecimal subtotal = PayPalItem.getItemTotal(items);
		PayPalPayment payPalPayment = new PayPalPayment(subtotal,
				payment.subtitle, product, PayPalPayment.PAYMENT_INTENT_SALE)
				.items(items);

		Intent intent = new Intent(getActivity(), PaymentActivity.class);
		intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payPalPayment);
		// Request code 1 is the one onActivityResult checks for.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			// Only a confirmed RESULT_OK finishes the host with code 100000, the order id and the
			// extra info. A cancel or invalid extras only log, and the user stays on this screen.
			if (resultCode == Activity.RESULT_OK) {
				PaymentConfirmation confirm = data
						.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
				if (confirm != null) {
					try {
						Log.i("PaypalFragment", confirm.toJSONObject()
								.toString(4));
						Log.i("PaypalFragment", confirm.getPayment()
								.toJSONObject().toString(4));
						Intent reData = new Intent();
						reData.putExtra("code", 100000);
						reData.putExtra("msg", "");
						reData.putExtra("orderId", orderId);
						reData.putExtra("extraInfo", extraInfo);
						getActivity().setResult(Activity.RESULT_OK, reData);
						getActivity().finish();
					} catch (JSONException e) {
						Log.e("PaypalFragment",
								"an extremely unlikely failure occurred: ", e);
					}
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Log.i("PaypalFragment", "The user canceled.");
			} else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
				Log.i("PaypalFragment",
						"An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
			}
		}
	}

	@Override
	public void onDestroy() {
		// Stops the service started in onCreate.
		getActivity().stopService(
				new Intent(getActivity(), PayPalService.class));
		super.onDestroy();
	}

}
