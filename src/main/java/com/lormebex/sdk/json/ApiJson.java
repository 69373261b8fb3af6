/*
 * Parses reply text into a JSONObject, turning a parse failure into ApiResultException. It then
 * offers lenient getters over that object and wraps nested objects and array items in ApiJson too.
 */
package com.lormebex.sdk.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lormebex.sdk.api.ApiResultException;

/**
 * A JSON object of the server's reply; a missing field reads as 0, null or an empty list.
 */
public class ApiJson {

	private final JSONObject json;

	public ApiJson(String text) throws ApiResultException {
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			throw new ApiResultException(e);
		}
	}

	private ApiJson(JSONObject json) {
		this.json = json;
	}

	public int getInt(String name) {
		// optInt also converts numeric strings, so "100000" reads as 100000, while a non-numeric
		// value reads as 0.
		return json.optInt(name);
	}

	public float getFloat(String name) {
		// The double is narrowed to float, so a price such as 0.1 comes back rounded to float
		// precision.
		return (float) json.optDouble(name, 0);
	}

	public String getString(String name) {
		// isNull is true for a missing key and for a JSON null, so both give null; other values
		// come back as strings, with 5 read as "5".
		return json.isNull(name) ? null : json.optString(name);
	}

	public ApiJson getJson(String name) {
		JSONObject child = json.optJSONObject(name);
		// A missing field or one that is not an object gives null, so callers must check.
		return child == null ? null : new ApiJson(child);
	}

	public List<ApiJson> getList(String name) {
		List<ApiJson> list = new ArrayList<ApiJson>();
		JSONArray array = json.optJSONArray(name);
		for (int i = 0; array != null && i < array.length(); i++) {
			// Items keep the array's order.
			list.add(new ApiJson(array.optJSONObject(i)));
		}
		return list;
	}
}
