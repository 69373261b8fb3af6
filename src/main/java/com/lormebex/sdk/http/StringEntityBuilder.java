/*
 * Sends the UrlBuilder's query string as a UTF-8 text body.
 */
package com.lormebex.sdk.http;

import org.apache.http.HttpEntity;

public class StringEntityBuilder extends EntityBuilder {

	@Override
	public HttpEntity build(UrlBuilder builder, MultiMap<String, String> headers) {
		return toStringEntity(builder.buildQuery());
	}
}
