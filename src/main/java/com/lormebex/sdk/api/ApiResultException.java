package com.lormebex.sdk.api;

/**
 * The server's reply could not be read as JSON.
 */
public class ApiResultException extends Exception {

	/**
	 * Wraps the JSONException thrown by ApiJson's constructor as the cause.
	 */
	public ApiResultException(Throwable cause) {
		super(cause);
	}
}
