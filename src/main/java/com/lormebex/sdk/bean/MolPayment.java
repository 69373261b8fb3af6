package com.lormebex.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Payment subclass that also keeps four product lists, one per type constant, each written after
 * the base fields when parcelled.
 */
public class MolPayment extends Payment {

	public static int TYPE_ONE = 1;

	public static int TYPE_TWO = 2;

	public static int TYPE_THREE = 3;

	public static int TYPE_FOUR = 4;

	public static int[] TYPES = { TYPE_ONE, TYPE_TWO, TYPE_THREE,
			TYPE_FOUR };

	public static final Parcelable.Creator<MolPayment> CREATOR = new MolPaymentCreator();

	public Map<Integer, List<Product>> productsByType = new HashMap<Integer, List<Product>>();

	public List<Product> typeOneProducts = new ArrayList<Product>();

	public List<Product> typeTwoProducts = new ArrayList<Product>();

	public List<Product> typeThreeProducts = new ArrayList<Product>();

	public List<Product> typeFourProducts = new ArrayList<Product>();

	/**
	 * The map holds the same list objects as the four fields; readMolPayment reads into them, so
	 * the map stays in step.
	 */
	public MolPayment() {
		productsByType.put(TYPE_ONE, typeOneProducts);
		productsByType.put(TYPE_TWO, typeTwoProducts);
		productsByType.put(TYPE_THREE, typeThreeProducts);
		productsByType.put(TYPE_FOUR, typeFourProducts);
	}

	/**
	 * Lists are written in the order one, three, two, four; readMolPayment must read them back in
	 * exactly this order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(typeOneProducts);
		dest.writeList(typeThreeProducts);
		dest.writeList(typeTwoProducts);
		dest.writeList(typeFourProducts);
	}

	public String describeTypeOne() {
		return describeProducts(typeOneProducts);
	}
	
	public String describeTypeTwo() {
		return describeProducts(typeTwoProducts);
	}
	
	/**
	 * One line per product, joined by newlines with none trailing; an empty list gives "". Each
	 * line is price, subtitle, "=", amount, unit.
	 */
	private String describeProducts(List<Product> products) {
		StringBuilder sb = new StringBuilder();
		int len = products.size();
		for (int i = 0; i < len; i++) {
			Product p = products.get(i);
			if(i!=0){
				sb.append("\n");
			}
			sb.append(p.price).append(subtitle).append("=").append(p.amount).append(p.unit);
		}
		return sb.toString();
	}
	
	public String describeTypeThree() {
		return describeProducts(typeThreeProducts);
	}
	
	public String describeTypeFour() {
		return describeProducts(typeFourProducts);
	}
}
