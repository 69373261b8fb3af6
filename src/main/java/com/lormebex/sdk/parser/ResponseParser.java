/*
 * Checks the reply's code before anything else, then copies named fields of its "data" member into
 * SessionInfo or Payment and Product beans. Missing fields become 0 or null through ApiJson's
 * getters.
 */
package com.lormebex.sdk.parser;

import java.util.ArrayList;
import java.util.List;

import com.lormebex.sdk.bean.MolPayment;
import com.lormebex.sdk.bean.Payment;
import com.lormebex.sdk.bean.Product;
import com.lormebex.sdk.bean.SessionInfo;
import com.lormebex.sdk.json.ApiJson;

/**
 * Reads the server's replies into beans; a null body or a code other than 100000 gives null.
 */
public class ResponseParser {

	/**
	 * The account tasks compare against the same number written out.
	 */
	public static final int CODE_OK = 100000;

	public static SessionInfo parseAccount(ApiJson json) {
		// An OK code with no "data" object also gives null.
		ApiJson data = json == null || json.getInt("code") != CODE_OK ? null : json.getJson("data");
		if (data == null) {
			return null;
		}
		SessionInfo info = new SessionInfo();
		info.userId = data.getInt("userId");
		info.accountType = data.getInt("accountType");
		info.sessionKey = data.getString("sessionKey");
		info.deviceId = data.getString("deviceId");
		info.password = data.getString("password");
		return info;
	}

	/**
	 * Type 1 is a MolPayment: each product also goes into the list of its card type.
	 */
	public static List<Payment> parsePayments(ApiJson json) {
		if (json == null || json.getInt("code") != CODE_OK) {
			return null;
		}
		List<Payment> payments = new ArrayList<Payment>();
		// A missing or empty "data" array gives an empty list rather than null.
		for (ApiJson item : json.getList("data")) {
			// Type 1 gets the subclass; the type is also copied into the field below, so both
			// agree.
			Payment payment = item.getInt("type") == 1 ? new MolPayment() : new Payment();
			payment.type = item.getInt("type");
			payment.title = item.getString("title");
			payment.subtitle = item.getString("subtitle");
			payment.minQuantity = item.getInt("minQuantity");
			payment.unitPrice = item.getInt("unitPrice");
			payment.unitSuffix = item.getString("unitSuffix");
			payment.extraInfo = item.getString("extraInfo");
			for (ApiJson p : item.getList("products")) {
				Product product = new Product();
				product.productId = p.getInt("productId");
				product.price = p.getFloat("price");
				product.unit = p.getString("unit");
				product.amount = p.getInt("amount");
				product.note = p.getString("note");
				// Every product goes into products, in the order of the reply.
				payment.products.add(product);
				// Only a type that already has a key in productsByType gets the product; other
				// types stay only in products.
				if (payment instanceof MolPayment && ((MolPayment) payment).productsByType.containsKey(p.getInt("type"))) {
					((MolPayment) payment).productsByType.get(p.getInt("type")).add(product);
				}
			}
			payments.add(payment);
		}
		return payments;
	}
}
