/*
 * Rebuilds a Payment from a parcel by reading the base fields in the order Payment.writeToParcel
 * writes them. It always yields a plain Payment, so a MolPayment needs its own creator.
 */
package com.lormebex.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

class PaymentCreator implements Parcelable.Creator<Payment> {

	public Payment createFromParcel(Parcel source) {
		return readPayment(source);
	}

	public Payment[] newArray(int size) {
		return createPaymentArray(size);
	}

	public Payment readPayment(Parcel source) {
		Payment p = new Payment();
		p.type = source.readInt();
		p.title = source.readString();
		p.subtitle = source.readString();
		p.minQuantity = source.readInt();
		p.unitPrice = source.readInt();
		p.unitSuffix = source.readString();
		// The class loader of this creator lets the Product entries in the list be unparcelled.
		p.products = source.readArrayList(getClass().getClassLoader());
		p.extraInfo = source.readString();
		return p;
	}

	public Payment[] createPaymentArray(int size) {
		return new Payment[size];
	}
}
