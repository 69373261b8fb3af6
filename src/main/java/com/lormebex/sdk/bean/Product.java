/*
 * One purchasable item within a payment, parcelled as id, price, unit, amount and note;
 * ProductCreator reads the fields back in that same order.
 */
package com.lormebex.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Product implements Parcelable {

	public static final Parcelable.Creator<Product> CREATOR = new ProductCreator();

	public int productId;

	public float price;

	public String unit;

	public int amount;

	public String note;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(productId);
		dest.writeFloat(price);
		dest.writeString(unit);
		dest.writeInt(amount);
		dest.writeString(note);
	}
	
	@Override
	public String toString() {
		// Joins price and unit with no separator, so price 9.5 and unit "pt" give "9.5pt".
		return price + unit;
	}
}
