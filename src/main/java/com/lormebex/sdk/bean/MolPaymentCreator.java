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
		// Read order 12call, molpoint, truemoney, zest matches the write order. Reading into the lists
		// made in the constructor keeps them the ones that productsByType holds.
		source.readList(mp.twelveCallProducts, getClass().getClassLoader());
		source.readList(mp.molPointProducts, getClass().getClassLoader());
		source.readList(mp.trueMoneyProducts, getClass().getClassLoader());
		source.readList(mp.zestProducts, getClass().getClassLoader());
		return mp;
	}

	public MolPayment[] createMolPaymentArray(int size) {
		return new MolPayment[size];
	}
}
