package com.lormebex.sdk.http;

/**
 * What HttpExecutor makes of one request: the reply's headers, parsed body, raw text, status code
 * and, on a failure, its type (-100, -200 or -300).
 */
class RequestResult extends HttpResult {

	final MultiValueMap<String, String> params = new MultiValueMap<String, String>();
	Object data;
	String name;
	int code;
	int type;

	void setParam(String key, String value) {
		params.addValue(key, value);
	}

	void setData(Object data) {
		this.data = data;
	}

	void setName(String name) {
		this.name = name;
	}

	void setCode(int code) {
		this.code = code;
	}

	void setType(int type) {
		this.type = type;
	}

	@Override
	public String getRawResponse() {
		return name;
	}

	@Override
	public Object getBody() {
		return data;
	}
}
