/*
 * Runs mollib's card flow from ChoosePayTypeActivity.invokeActivity to the gateway on a local
 * SdkServer, then feeds PayActivity's result back so the callback receives the gateway's answer.
 * It also checks that WebViewContainer loads its url extra and keeps followed links inside its own
 * web view.
 */
package com.quarinia.mollib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import gt.ninja.online.gpcharge.global.thai.Device;
import gt.ninja.online.gpcharge.global.thai.GameActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** mollib's card payment through invokeActivity, and its web view. */
@RunWith(RobolectricTestRunner.class)
public class MolLibTest {

	private SdkServer server;
	private GameActivity game;
	/**
	 * Collects every callback value in order; pay returns the newest.
	 */
	private final List<String> results = new ArrayList<>();

	@Before
	public void setUp() {
		server = Device.newStart();
		game = Device.launch();
		Device.nextStarted();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The requestUrl points at the gateway with orderId=7. PayActivity is built from the intent
	 * that ChoosePayTypeActivity started, and its result is handed back by hand. The chooser must
	 * then finish.
	 */
	private String pay(int card, String serial, String pin, int serialVisibility) {
		Intent intent = new Intent(game, ChoosePayTypeActivity.class)
				.putExtra("requestUrl", server.url() + SdkServer.GATEWAY + "?orderId=7");
		ChoosePayTypeActivity.invokeActivity(game, intent, results::add);
		ChoosePayTypeActivity choose = Device.startNext();
		((RadioButton) choose.findViewById(card)).performClick();
		choose.findViewById(R.id.confirmButton).performClick();

		Intent request = Device.nextStarted();
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, request).setup().get();
		// Each card sets the serial field's visibility. The caller passes the value expected for
		// that card.
		assertEquals(serialVisibility, pay.findViewById(R.id.serialno).getVisibility());
		((EditText) pay.findViewById(R.id.serialno)).setText(serial);
		((EditText) pay.findViewById(R.id.pinno)).setText(pin);
		pay.findViewById(R.id.payConfirmButton).performClick();
		Device.waitFor(pay::isFinishing);

		shadowOf(choose).receiveResult(request, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertTrue(choose.isFinishing());
		return results.get(results.size() - 1);
	}

	@Test
	public void gatewayAnswerReachesTheCallback() {
		// truemoney is registered with an empty serial. The same PIN on 12call is not registered,
		// so the gateway refuses it.
		server.addCard("truemoney", "", "P-1");
		assertEquals(SdkServer.PAID, pay(R.id.truemoney, "", "P-1", View.INVISIBLE));
		assertEquals(SdkServer.CARD_REFUSED, pay(R.id.radio12call, "", "P-1", View.INVISIBLE));

		server.addCard("molpoint", "S 1", "P&2");
		// A serial with a space and a PIN with & must reach the server intact. The orderId from
		// the query string is passed on as well.
		assertEquals(SdkServer.PAID, pay(R.id.molpoint, "S 1", "P&2", View.VISIBLE));
		assertEquals("S 1", server.lastParams.get("serial_no"));
		assertEquals("7", server.lastParams.get("orderId"));
	}

	@Test
	public void webViewContainerShowsItsUrlAndKeepsLinksInside() {
		Intent intent = new Intent(game, WebViewContainer.class).putExtra("url", server.url() + "/notice");
		Activity container = Robolectric.buildActivity(WebViewContainer.class, intent).setup().get();
		WebView web = (WebView) container.findViewById(R.id.webView1);
		assertEquals(server.url() + "/notice", shadowOf(web).getLastLoadedUrl());

		// Returning true means the container handles the link itself, loading it in the same web
		// view.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/next"));
		assertEquals(server.url() + "/next", shadowOf(web).getLastLoadedUrl());
	}
}
