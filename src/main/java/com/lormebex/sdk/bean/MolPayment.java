package com.lormebex.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Payment subclass that also keeps four product lists, one per card type, each written after
 * the base fields when parcelled.
 */
public class MolPayment extends Payment {

	public static int TYPE_12CALL = 1;

	public static int TYPE_TRUEMONEY = 2;

	public static int TYPE_MOLPOINT = 3;

	public static int TYPE_ZEST = 4;

	public static int[] TYPES = { TYPE_12CALL, TYPE_TRUEMONEY, TYPE_MOLPOINT,
			TYPE_ZEST };

	public static final Parcelable.Creator<MolPayment> CREATOR = new MolPaymentCreator();

	public Map<Integer, List<Product>> productsByType = new HashMap<Integer, List<Product>>();

	public List<Product> twelveCallProducts = new ArrayList<Product>();

	public List<Product> trueMoneyProducts = new ArrayList<Product>();

	public List<Product> molPointProducts = new ArrayList<Product>();

	public List<Product> zestProducts = new ArrayList<Product>();

	/**
	 * The map holds the same list objects as the four fields; readMolPayment reads into them, so
	 * the map stays in step.
	 */
	public MolPayment() {
		productsByType.put(TYPE_12CALL, twelveCallProducts);
		productsByType.put(TYPE_TRUEMONEY, trueMoneyProducts);
		productsByType.put(TYPE_MOLPOINT, molPointProducts);
		productsByType.put(TYPE_ZEST, zestProducts);
	}

	/**
	 * Lists are written in the order 12call, molpoint, truemoney, zest; readMolPayment must read them
	 * back in exactly this order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(twelveCallProducts);
		dest.writeList(molPointProducts);
		dest.writeList(trueMoneyProducts);
		dest.writeList(zestProducts);
	}

	public String describeTwelveCall() {
		return describeProducts(twelveCallProducts);
	}
	
	public String describeTrueMoney() {
		return describeProducts(trueMoneyProducts);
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
	
	public String describeMolPoint() {
		return describeProducts(molPointProducts);
	}
	
	public String describeZest() {
		return describeProducts(zestProducts);
	}
}
