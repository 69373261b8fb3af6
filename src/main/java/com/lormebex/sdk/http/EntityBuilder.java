/*
 * Turns the URL builder and headers into a request body for POST and PUT. toStringEntity encodes
 * the text as UTF-8 and returns null if that fails, in which case no body is sent.
 */
package com.lormebex.sdk.http;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public abstract class EntityBuilder {
	
	public abstract HttpEntity build(UrlBuilder builder, MultiMap<String, String> headers);
	
	protected StringEntity toStringEntity(String str) {
		try {
			return new StringEntity(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

}
