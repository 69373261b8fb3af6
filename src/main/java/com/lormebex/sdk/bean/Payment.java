/*
 * Describes one payment method as a Parcelable bean and maps its numeric type to a screen and an
 * icon. Types 1, 2 and 3 each have both a fragment class and a drawable, while any other type has
 * no fragment and falls back to the launcher icon. Parcelling writes the fields in a fixed order
 * that PaymentCreator reads back, and MolPayment appends its own lists after them.
 */
package com.lormebex.sdk.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.lormebex.sdk.account.GooglePayFragment;
import com.lormebex.sdk.account.MolPaymentFragment;
import com.lormebex.sdk.account.PaypalFragment;
import com.lormebex.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Payment implements Parcelable {

	/**
	 * Static and filled once by the static block below; getFragmentClass and hasFragment both read
	 * it by type.
	 */
	private static Map<Integer, Class<? extends Fragment>> fragmentByType = new HashMap<Integer, Class<? extends Fragment>>();

	static {
		fragmentByType.put(1, MolPaymentFragment.class);
		fragmentByType.put(2, PaypalFragment.class);
		fragmentByType.put(3, GooglePayFragment.class);
	}

	public static final Parcelable.Creator<Payment> CREATOR = new PaymentCreator();

	/** 支付类型 **/
	public int type;

	/** 标题 **/
	public String title;

	/** 金额单位 **/
	public String subtitle;

	public int minQuantity;

	public int unitPrice;

	public String unitSuffix;

	public List<Product> products = new ArrayList<Product>();

	public String extraInfo;

	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is type, title, subtitle, minQuantity, unitPrice, unitSuffix, products,
	 * extraInfo. PaymentCreator.readPayment and MolPaymentCreator must read the fields in this
	 * same order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeInt(minQuantity);
		dest.writeInt(unitPrice);
		dest.writeString(unitSuffix);
		dest.writeList(products);
		dest.writeString(extraInfo);
	}

	/**
	 * Below minQuantity the result is "". Otherwise, for example, quantity 3 at unitPrice 5 gives
	 * "15" plus unitSuffix; the product is taken in long, so large values do not overflow.
	 */
	public String formatPrice(int quantity) {
		return quantity < minQuantity ? "" : (long) unitPrice * quantity + unitSuffix;
	}

	/**
	 * Returns null for a type with no entry, such as 4, so callers can check hasFragment first.
	 */
	public Class<? extends Fragment> getFragmentClass() {
		return fragmentByType.get(type);
	}

	public int getIconResId(Context context) {
		int rid;
		switch (type) {
		case 1:
			rid = ResourceUtil.getDrawableResId(context, "tag_mol");
			break;
		case 2:
			rid = ResourceUtil.getDrawableResId(context, "tag_paypal");
			break;
		case 3:
			rid = ResourceUtil.getDrawableResId(context, "tag_gp");
			break;

		// Unknown types, including 0 for a type that was never set, get the launcher icon.
		default:
			rid = ResourceUtil.getDrawableResId(context, "ic_launcher");
			break;
		}
		return rid;
	}

	public static boolean hasFragment(int type) {
		return fragmentByType.containsKey(type);
	}
}
