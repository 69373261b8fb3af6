/*
 * Sends real requests from ApiClient to a local SdkServer and reads back what the server captured:
 * the form parameters, the three fixed request headers, and a gzip-encoded login reply whose
 * parsed body and raw text are both kept. It also expects a refused connection and a malformed
 * base URL to each come back as a RequestResult with its own negative type, code 0 and no body.
 */
package com.lormebex.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lormebex.sdk.json.ApiJson;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;

import sdkserver.SdkServer;

/** The http package: the form body, the headers, gzip replies, raw-text recording and the failure types. */
public class HttpRequestTest {

	private final SdkServer server;

	public HttpRequestTest() throws Exception {
		server = new SdkServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void formBodyAndHeadersReachTheServer() {
		// The values hold +, &, =, non-ASCII characters, a space, / and ?. They must arrive
		// unchanged, which needs them percent-encoded in the form body. The Integer arrives as
		// "12".
		ApiClient.create(null, server.url()).url("/v1/user/reg.do").addParam("email", "a+b&c=d@example.com")
				.addParam("passwd", "pä ss/?").addParam("userId", Integer.valueOf(12)).execute();

		assertEquals("a+b&c=d@example.com", server.lastParams.get("email"));
		assertEquals("pä ss/?", server.lastParams.get("passwd"));
		assertEquals("12", server.lastParams.get("userId"));
		assertEquals(Collections.singletonList("application/x-www-form-urlencoded"), server.lastHeaders.get("Content-type"));
		assertEquals(Collections.singletonList("application/json"), server.lastHeaders.get("Accept"));
		assertEquals(Collections.singletonList("gzip"), server.lastHeaders.get("Accept-encoding"));
	}

	@Test
	public void gzipReplyIsParsedAndItsTextRecorded() {
		RequestResult result = (RequestResult) ApiClient.create(null, server.url()).url("/v1/user/login.do")
				.addParam("email", "nobody@example.com").execute();

		assertEquals(200, result.code);
		assertEquals(Collections.singletonList("gzip"), result.headers.get("Content-encoding"));
		assertEquals(SdkServer.NO_USER, ((ApiJson) result.getBody()).getInt("code"));
		// The recorded raw text is the decompressed JSON, not the gzip bytes.
		assertEquals("{\"code\":100012}", result.getRawResponse());
	}

	@Test
	public void failuresAreTypedAndLeaveNoBody() {
		String closed = server.url();
		server.stop();
		assertFailure(-200, closed);
		assertFailure(-100, "http:///v1");
	}

	private static void assertFailure(int type, String base) {
		RequestResult result = (RequestResult) ApiClient.create(null, base).url("/user/login.do").execute();
		assertEquals(type, result.type);
		assertEquals(0, result.code);
		assertNull(result.getBody());
	}
}
