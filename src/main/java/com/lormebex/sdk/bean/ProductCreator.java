/*
 * Rebuilds Product objects from a parcel. readProduct must keep the field order of
 * Product.writeToParcel, because parcel values carry no names and one mismatch shifts every later
 * field.
 */
package com.lormebex.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

class ProductCreator implements Parcelable.Creator<Product> {

	public Product createFromParcel(Parcel source) {
		return readProduct(source);
	}

	public Product[] newArray(int size) {
		return createProductArray(size);
	}

	public Product[] createProductArray(int size) {
		return new Product[size];
	}

	public Product readProduct(Parcel source) {
		Product p = new Product();
		p.productId = source.readInt();
		p.price = source.readFloat();
		p.unit = source.readString();
		p.amount = source.readInt();
		p.note = source.readString();
		return p;
	}
}
