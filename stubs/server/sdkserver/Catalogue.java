// Part of the SDK server stand-in: the payments it offers, as baseData.do gives them. Type 1 is
// MOL cards (each product names its card: 1 12call, 2 truemoney, 3 molpoint, 4 zest), type 2
// PayPal (fixed choices, and a price for a typed amount), type 3 Google Play (up to six SKUs), and a
// type that the client has no screen for.
package sdkserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Catalogue {
	public static final String BILLING_KEY = "billing-key-1";

	private Catalogue() {
	}

	public static JSONArray payments(int playCount) throws JSONException {
		return new JSONArray()
				.put(payment(1, "MOL", "THB", 0, 0, "", "")
						.put("products", new JSONArray().put(card(11, 50, 500, 1)).put(card(12, 90, 1000, 1))
								.put(card(13, 150, 1700, 2)).put(card(14, 300, 3500, 3)).put(card(15, 500, 6000, 4))))
				.put(payment(2, "PayPal", "USD", 5, 100, " Gold", "")
						.put("products", new JSONArray().put(product(21, 1.99, 200, "")).put(product(22, 4.99, 500, ""))
								.put(product(23, 9.99, 1000, ""))))
				.put(payment(3, "Google Play", "USD", 0, 0, "", BILLING_KEY).put("products", playProducts(playCount)))
				.put(payment(7, "Bank", "THB", 0, 0, "", "").put("products", new JSONArray()));
	}

	private static JSONArray playProducts(int count) throws JSONException {
		double[] prices = { 0.99, 1.99, 4.99, 9.99, 19.99, 49.99 };
		JSONArray products = new JSONArray();
		for (int i = 0; i < count; i++) {
			products.put(product(31 + i, prices[i], (int) Math.round(prices[i] * 100), "gold_" + (i + 1)));
		}
		return products;
	}

	private static JSONObject payment(int type, String title, String currency, int minQuantity, int unitPrice,
			String unitSuffix, String extraInfo) throws JSONException {
		return new JSONObject().put("type", type).put("title", title).put("subtitle", currency)
				.put("minQuantity", minQuantity).put("unitPrice", unitPrice).put("unitSuffix", unitSuffix)
				.put("extraInfo", extraInfo);
	}

	private static JSONObject product(int id, double price, int amount, String note) throws JSONException {
		return new JSONObject().put("productId", id).put("price", price).put("unit", " Gold").put("amount", amount)
				.put("note", note);
	}

	private static JSONObject card(int id, double price, int amount, int card) throws JSONException {
		return product(id, price, amount, "").put("type", card);
	}
}
