package com.lormebex.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

class MolPaymentCreator implements Parcelable.Creator<MolPayment> {

	/**
	 * Builds the object in the same order MolPayment.writeToParcel wrote it.
	 */
	public MolPayment createFromParcel(Parcel source) {
		return readMolPayment(source);
	}

	public MolPayment[] newArray(int size) {
		return createMolPaymentArray(size);
	}

	public MolPayment readMolPayment(Parcel source) {
		MolPayment mp = new MolPayment();
		mp.type = source.readInt();
		mp.title = source.readString();
		mp.subtitle = source.readString();
		mp.minQuantity = source.readInt();
		mp.unitPrice = source.readInt();
		// remaining base fields, in the order Payment.writeToParcel writes them
		mp.unitSuffix = source.readString();
		mp.products = source.readArrayList(getClass().getClassLoader());
		mp.extraInfo = source.readString();
		// Read order one, three, two, four matches the write order. These assignments replace the
		// lists held by productsByType, so that map keeps the empty lists made in the constructor.
		mp.typeOneProducts = source.readArrayList(getClass().getClassLoader());
		mp.typeThreeProducts = source.readArrayList(getClass().getClassLoader());
		mp.typeTwoProducts = source.readArrayList(getClass().getClassLoader());
		mp.typeFourProducts = source.readArrayList(getClass().getClassLoader());
		return mp;
	}

	public MolPayment[] createMolPaymentArray(int size) {
		return new MolPayment[size];
	}
}
