/*
 * Result of one call, holding the raw response text and the parsed body.
 */
package com.lormebex.sdk.http;

public abstract class HttpResult {

	public abstract String getRawResponse();
	
    public abstract Object getBody();

}
