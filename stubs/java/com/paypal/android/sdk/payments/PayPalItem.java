// Stand-in for the PayPal SDK's PayPalItem: one line of a payment (name, quantity, price, currency, sku).
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class PayPalItem implements Parcelable {
	private final String name;
	private final Integer quantity;
	private final BigDecimal price;
	private final String currency;
	private final String sku;

	public PayPalItem(String name, Integer quantity, BigDecimal price, String currency, String sku) {
		this.name = name;
		this.quantity = quantity;
		this.price = price;
		this.currency = currency;
		this.sku = sku;
	}

	// Sum of price × quantity over all items.
	public static BigDecimal getItemTotal(PayPalItem[] items) {
		BigDecimal total = BigDecimal.ZERO;
		for (PayPalItem item : items) {
			total = total.add(item.price.multiply(new BigDecimal(item.quantity)));
		}
		return total;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeInt(quantity);
		out.writeString(price.toString());
		out.writeString(currency);
		out.writeString(sku);
	}

	public static final Parcelable.Creator<PayPalItem> CREATOR = new Parcelable.Creator<PayPalItem>() {
		@Override
		public PayPalItem createFromParcel(Parcel in) {
			String name = in.readString();
			int quantity = in.readInt();
			BigDecimal price = new BigDecimal(in.readString());
			return new PayPalItem(name, quantity, price, in.readString(), in.readString());
		}

		@Override
		public PayPalItem[] newArray(int size) {
			return new PayPalItem[size];
		}
	};
}
