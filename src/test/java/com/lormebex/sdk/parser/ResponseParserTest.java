package com.lormebex.sdk.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lormebex.sdk.api.ApiResultException;
import com.lormebex.sdk.bean.SessionInfo;
import com.lormebex.sdk.json.ApiJson;

import org.junit.Test;

public class ResponseParserTest {

	@Test
	public void accountNeedsABodyAndTheSuccessCode() throws Exception {
		assertNull(ResponseParser.parseAccount(null));
		assertNull(ResponseParser.parseAccount(new ApiJson("{\"code\":100010,\"data\":{\"userId\":7}}")));

		SessionInfo info = ResponseParser.parseAccount(new ApiJson("{\"code\":100000,\"data\":{\"userId\":7,"
				+ "\"accountType\":4,\"sessionKey\":\"k1\",\"deviceId\":\"d1\",\"password\":\"p1\"}}"));
		assertEquals(7, info.userId);
		assertEquals(4, info.accountType);
		assertEquals("k1", info.sessionKey);
		assertEquals("d1", info.deviceId);
		assertEquals("p1", info.password);
	}

	@Test(expected = ApiResultException.class)
	public void aReplyThatIsNotJsonIsRefused() throws Exception {
		new ApiJson("<html>busy</html>");
	}
}
