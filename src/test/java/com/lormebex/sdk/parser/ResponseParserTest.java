/*
 * Feeds ApiJson replies to ResponseParser. The tests check that a null body or a code other than
 * 100000 yields null. On success, account fields fill a SessionInfo, and type 1 payment entries
 * become MolPayment with each product sorted under its card. Text that is not JSON is rejected
 * when ApiJson is built.
 */
package com.lormebex.sdk.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lormebex.sdk.api.ApiResultException;
import com.lormebex.sdk.bean.MolPayment;
import com.lormebex.sdk.bean.Payment;
import com.lormebex.sdk.bean.SessionInfo;
import com.lormebex.sdk.json.ApiJson;

import java.util.List;

import org.junit.Test;

public class ResponseParserTest {

	@Test
	public void accountNeedsABodyAndTheSuccessCode() throws Exception {
		assertNull(ResponseParser.parseAccount(null));
		// 100010 carries data, but any code other than 100000 still gives null.
		assertNull(ResponseParser.parseAccount(new ApiJson("{\"code\":100010,\"data\":{\"userId\":7}}")));

		SessionInfo info = ResponseParser.parseAccount(new ApiJson("{\"code\":100000,\"data\":{\"userId\":7,"
				+ "\"accountType\":4,\"sessionKey\":\"k1\",\"deviceId\":\"d1\",\"password\":\"p1\"}}"));
		assertEquals(7, info.userId);
		assertEquals(4, info.accountType);
		assertEquals("k1", info.sessionKey);
		assertEquals("d1", info.deviceId);
		assertEquals("p1", info.password);
	}

	@Test
	public void paymentsPutEachMolProductUnderItsCard() throws Exception {
		assertNull(ResponseParser.parsePayments(new ApiJson("{\"code\":100020}")));

		// In the type 1 entry, product type 2 lands under truemoney and type 4 under zest. Both
		// stay in products, and 12call is left empty.
		List<Payment> payments = ResponseParser.parsePayments(new ApiJson("{\"code\":100000,\"data\":["
				+ "{\"type\":1,\"subtitle\":\"THB\",\"products\":[{\"price\":50,\"amount\":500,\"unit\":\"G\",\"type\":2},"
				+ "{\"price\":90,\"amount\":1000,\"unit\":\"G\",\"type\":4}]},"
				+ "{\"type\":3,\"extraInfo\":\"key\",\"products\":[{\"productId\":31,\"price\":0.99,\"note\":\"gold_1\"}]}]}"));
		MolPayment mol = (MolPayment) payments.get(0);
		assertEquals(2, mol.products.size());
		assertEquals("", mol.describeTwelveCall());
		assertEquals("50.0THB=500G", mol.describeTrueMoney());
		assertEquals("90.0THB=1000G", mol.describeZest());
		// The type 3 entry stays a plain Payment and keeps extraInfo, a float price and its note.
		Payment play = payments.get(1);
		assertFalse(play instanceof MolPayment);
		assertEquals("key", play.extraInfo);
		assertEquals(0.99f, play.products.get(0).price, 0);
		assertEquals("gold_1", play.products.get(0).note);
	}

	@Test(expected = ApiResultException.class)
	public void aReplyThatIsNotJsonIsRefused() throws Exception {
		// The ApiJson constructor itself throws, before any parser runs.
		new ApiJson("<html>busy</html>");
	}
}
