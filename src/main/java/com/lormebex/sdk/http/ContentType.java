/*
 * Wraps a MIME type string in a few shared constants. The protected constructor limits new
 * instances to this package and to subclasses, and toString returns the raw string, so a value
 * prints as the header text.
 */
package com.lormebex.sdk.http;

public class ContentType {

	public static final ContentType JSON = new ContentType("application/json");
	public static final ContentType XML = new ContentType("text/xml");
	public static final ContentType HTML = new ContentType("text/html");
	public static final ContentType FORM_URLENCODED = new ContentType("application/x-www-form-urlencoded");
	public static final ContentType PROTOBUF = new ContentType("application/protobuf");

	private String value;

	protected ContentType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value;
	}

}
