package com.lormebex.sdk.http;

import android.content.Context;

public class ApiClient extends HttpRequest {

	protected ApiClient(String uri) {
		super(uri);
	}

	/**
	 * Uses the default base URL, or the system property sdk.base.url where it is set; see the
	 * two-argument overload for the setup applied.
	 */
	public static ApiClient create(Context context) {
		return create(context, System.getProperty("sdk.base.url", "https://api.sdk-service.example"));
	}

	public static ApiClient create(Context context, String uri) {
		ApiClient client = new ApiClient(uri);
		// recordResponse is static, so setting it here turns on raw-response recording for every
		// HttpRequest, not only this client.
		client.recordResponse = true;
		client.setEntityBuilder(new StringEntityBuilder());
		client.setResponseHandler(new JsonResponseHandler());
		client.contentType(ContentType.FORM_URLENCODED);
		client.accept(ContentType.JSON);
		client.acceptEncoding("gzip");
		return client;
	}
}
