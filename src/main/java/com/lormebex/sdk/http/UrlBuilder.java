/*
 * Joins a base URI, added path segments and URL-encoded query parameters into one URI. It can also
 * give the path-only URI or the bare query string.
 */
package com.lormebex.sdk.http;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

/**
 * Base URI plus added path and parameters; parameters are kept in the order added, encoded as UTF-8.
 */
public class UrlBuilder {

	private final String base;
	private final StringBuilder path = new StringBuilder();
	private final StringBuilder query = new StringBuilder();

	public UrlBuilder(URI uri) {
		String s = uri.toString();
		this.base = s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
	}

	public UrlBuilder addPath(String segment) {
		// A segment without a leading slash gets one: addPath("v1") then addPath("order") gives
		// "/v1/order".
		if (!segment.startsWith("/")) {
			path.append('/');
		}
		path.append(segment);
		return this;
	}

	public UrlBuilder addParam(String name, Object value) {
		if (query.length() > 0) {
			query.append('&');
		}
		// String.valueOf turns null into "null" and 9.99f into "9.99"; spaces are encoded as "+".
		query.append(encode(name)).append('=').append(encode(String.valueOf(value)));
		return this;
	}

	public URI buildUri() {
		// The "?" is added only when at least one parameter was added.
		return URI.create(query.length() == 0 ? base + path : base + path + "?" + query);
	}

	public URI buildPathUri() {
		return URI.create(base + path);
	}

	public String buildQuery() {
		return query.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
