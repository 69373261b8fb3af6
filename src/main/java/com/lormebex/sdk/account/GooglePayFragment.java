/*
 * Screen for buying one of up to six products through in-app billing. onCreateView binds the radio
 * group, the pay button, the intro text and six choice buttons. onActivityCreated reads the
 * payment and the request arguments, labels and preselects a product, wires the listeners, then
 * creates the shared IabHelper and starts its setup. Setup then chains through
 * SetupFinishedListener, QueryInventoryListener and MultiConsumeListener to consume purchases
 * still owned. A pay click creates an order through submitPayment. A finished purchase is verified
 * and consumed through PurchaseFinishedListener. onActivityResult must forward results to the
 * helper, and onDestroy disposes of it and sets it to null, which every billing callback checks.
 */
package com.lormebex.sdk.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.Purchase;
import com.lormebex.sdk.bean.Payment;
import com.lormebex.sdk.bean.Product;
import com.lormebex.sdk.util.ResourceUtil;
import com.lormebex.sdk.view.RadioGroup;

public class GooglePayFragment extends Fragment {
	/**
	 * This field is package-private because the choice and click listeners read it directly.
	 */
	RadioGroup productsGroup; 
	//付款
	private Button payButton;
	TextView introView;
	
	Payment payment;
	String extraInfo;
	
	private String publicKey = "";
	
	/**
	 * Kept parallel with choiceNames, so slot i holds the button with id choiceNames[i] and stands
	 * for products.get(i).
	 */
	private RadioButton[] choiceButtons = new RadioButton[6]; 
	String[] choiceNames = {
			"choice1",
			"choice2",
			"choice3",
			"choice4",
			"choice5",
			"choice6"
	};
	
	int orderId;
	
	/**
	 * This field is static, so the listeners reach the current helper through the class. A null
	 * value means it has been disposed of, and the callbacks stop when they see null.
	 */
	public static IabHelper googleHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				ResourceUtil.getLayoutResId(getActivity(), "fragment_gp"),
				container, false);
		productsGroup = (RadioGroup)view.findViewById(
				ResourceUtil.getIdResId(getActivity(), "choices"));
		payButton = (Button)view.findViewById(
				ResourceUtil.getIdResId(getActivity(), "pay"));
		introView = (TextView)view.findViewById(
				ResourceUtil.getIdResId(getActivity(), "intro"));
		for (int i = 0; i< choiceButtons.length; i++) {
			choiceButtons[i] = (RadioButton)view.findViewById(
					ResourceUtil.getIdResId(getActivity(), choiceNames[i]));
		}
		return view;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		// There are no null checks, so the arguments must hold a Parcelable under "payment" and a
		// nested bundle under "args".
		payment = (Payment)args.getParcelable("payment");
		// The payment's extraInfo is used as the billing public key passed to IabHelper below.
		publicKey = payment.extraInfo;
		args = args.getBundle("args");
		float amount = args.getFloat("amount");
		extraInfo = args.getString("extraInfo");
		if (payment.products == null || payment.products.isEmpty()) {
			productsGroup.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < choiceButtons.length; i++) {
				if (i<payment.products.size()) {
					Product p = payment.products.get(i);
					choiceButtons[i].setText(p.price + " " + payment.subtitle);
					// Prices are matched to the requested amount with exact float equality. If
					// several products match, each calls check, so the last one stays selected.
					if (p.price == amount) {
						introView.setText(p.amount + p.unit);
						productsGroup.check(choiceButtons[i].getId());
					}
				} else {
					// Buttons beyond the product count are hidden. With 4 products, for example,
					// choice5 and choice6 become invisible, which keeps the listeners' product
					// indexes inside the list.
					choiceButtons[i].setVisibility(View.INVISIBLE);
				}
			}
		}
		// The listener is registered after the preselection above, so that preselection does not
		// trigger it, and the intro text is set directly instead.
		productsGroup.setOnCheckedChangeListener(new GooglePayChoiceListener(this));
		// If nothing was preselected and there are at least six products, choice6 is checked.
		// Because the listener is now registered, this also updates the intro text. With fewer
		// products, nothing is preselected.
		if (productsGroup.getCheckedRadioButtonId()==-1 && payment.products != null && payment.products.size() >= choiceButtons.length) {
			productsGroup.check(ResourceUtil.getIdResId(getActivity(), "choice6"));
		}
		
		payButton.setOnClickListener(new GooglePayClickListener(this));
		// A new helper replaces the static one each time the activity is created. Setup finishes
		// asynchronously in SetupFinishedListener.
		googleHelper = new IabHelper(getActivity(), 
				publicKey);
		googleHelper.startSetup(new SetupFinishedListener(this));
		
	}

	/**
	 * Order creation runs in GooglePlayOrderTask. The billing purchase flow is started separately
	 * through launchPurchase.
	 */
	final void submitPayment(String product, String extraInfo, float amount){
		Log.d("GoogleFragment", "amount:" + amount);
		GooglePlayOrderTask task = new GooglePlayOrderTask(this,
				getActivity(), product, extraInfo, amount);
		task.execute();
	}
	
	/**
	 * The purchase flow uses request code 10001 and passes the order id, converted to a string, as
	 * extra data. Its outcome goes to purchaseListener.
	 */
	protected void launchPurchase(int orderId, String sku) {
		googleHelper.launchPurchaseFlow(getActivity(), sku, 10001, purchaseListener, "" + orderId);
	}
	
	/**
	 * Each listener is created once per fragment instance and keeps a reference back to it.
	 */
	IabHelper.QueryInventoryFinishedListener queryListener = new QueryInventoryListener(this);

	IabHelper.OnIabPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);

	IabHelper.OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener(this);

	IabHelper.OnConsumeMultiFinishedListener multiConsumeListener = new MultiConsumeListener(this);

	/**
	 * PurchaseFinishedListener calls this after a successful purchase. The check runs in
	 * GooglePlayVerifyTask.
	 */
	final void verifyPurchase(Purchase purchase) {
		GooglePlayVerifyTask gpTask = new GooglePlayVerifyTask(this, 
				getActivity(), purchase);
		gpTask.execute();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("GoogleFragment", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Forwarding is needed for the helper to finish a purchase flow. Results it does not
		// handle go to super. When the helper is null, super is not called at all.
		if (googleHelper != null) {
            if (!googleHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
            else {
            	Log.d("GoogleFragment", "onActivityResult handled by IABUtil.");
            }
			
		} 
    }

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d("GoogleFragment", "Destroying helper.");
		// Disposing of the helper and setting it to null makes callbacks that arrive later return
		// early.
		if (googleHelper != null) {
			googleHelper.dispose();
			googleHelper = null;
		}
	}

	

}
