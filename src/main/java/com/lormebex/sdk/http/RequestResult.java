package com.lormebex.sdk.http;

/**
 * What HttpExecutor makes of one request: the reply's headers, parsed body, raw text, status code
 * and, on a failure, its type (-100, -200 or -300).
 */
class RequestResult extends HttpResult {

	/**
	 * One header name can hold several values.
	 */
	final MultiValueMap<String, String> headers = new MultiValueMap<String, String>();
	Object body;
	String rawResponse;
	/**
	 * Both code and type stay 0 until their setters are called. A type of 0 therefore means no
	 * failure type was recorded.
	 */
	int code;
	int type;

	void addHeader(String name, String value) {
		headers.addValue(name, value);
	}

	void setBody(Object body) {
		this.body = body;
	}

	void setRawResponse(String rawResponse) {
		this.rawResponse = rawResponse;
	}

	void setCode(int code) {
		this.code = code;
	}

	void setType(int type) {
		this.type = type;
	}

	@Override
	public String getRawResponse() {
		return rawResponse;
	}

	@Override
	public Object getBody() {
		return body;
	}
}
