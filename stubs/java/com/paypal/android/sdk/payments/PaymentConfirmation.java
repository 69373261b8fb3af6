// Stand-in for the PayPal SDK's PaymentConfirmation: the proof of a completed payment.
// Nothing here creates one; only a test builds it to deliver a result itself.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfirmation implements Parcelable {
	private final PayPalPayment payment;

	public PaymentConfirmation(PayPalPayment payment) {
		this.payment = payment;
	}

	public PayPalPayment getPayment() {
		return payment;
	}

	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("response_type", "payment");
			json.put("payment", payment.toJSONObject());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		payment.writeToParcel(out, flags);
	}

	public static final Parcelable.Creator<PaymentConfirmation> CREATOR = new Parcelable.Creator<PaymentConfirmation>() {
		@Override
		public PaymentConfirmation createFromParcel(Parcel in) {
			return new PaymentConfirmation(PayPalPayment.CREATOR.createFromParcel(in));
		}

		@Override
		public PaymentConfirmation[] newArray(int size) {
			return new PaymentConfirmation[size];
		}
	};
}
