/*
 * Drives the payment screen from end to end under Robolectric. setUp starts the SDK server,
 * launches the game, opens the screen through GumpSDK.pay with a fixed nick, amount, product and
 * extraInfo, and waits until all three tabs exist. Each test reaches a tab's view through its
 * pager fragment tag and presses its controls. It then reads back toasts, the screen's result
 * intent, and the orders or purchases the server recorded. finishedOk is the shared end point: it
 * waits for the screen to finish and requires RESULT_OK before it returns the result extras.
 */
package com.lormebex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.lormebex.sdk.account.GooglePayFragment;
import com.lormebex.sdk.util.ResourceUtil;
import com.lormebex.sdk.view.RadioGroup;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import gt.ninja.online.gpcharge.global.thai.Device;
import gt.ninja.online.gpcharge.global.thai.GameActivity;
import gt.ninja.online.gpcharge.global.thai.R;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/** The payment screen and its MOL, PayPal and Google Play tabs, from GumpSDK.pay against the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

	private SdkServer server;
	private GameActivity game;
	/**
	 * Reused by the tests that call GumpSDK.pay a second time, so the reopened screen gets the
	 * same nick, amount, product and extraInfo.
	 */
	private Bundle payInfo = new Bundle();
	private PaymentActivity screen;

	@Before
	public void setUp() {
		// The server has to be running before the game launches. The discarded nextStarted takes
		// the start left by launching the game, so the startNext after pay returns the payment
		// screen.
		server = Device.newStart();
		game = Device.launch();
		Device.nextStarted();
		payInfo.putString("nick", "Ann");
		payInfo.putFloat("amount", 4.99f);
		payInfo.putString("product", "gold");
		payInfo.putString("extraInfo", "role-7");
		GumpSDK.pay(game, payInfo);
		screen = Device.startNext();
		// The tabs appear only after this wait. Calling tab(i) before the count reaches three
		// finds no fragment and throws on getView.
		Device.waitFor(() -> screen.tabManager.getCount() == 3);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private TabHost tabs() {
		return (TabHost) screen.findViewById(android.R.id.tabhost);
	}

	private View tab(int position) {
		// This is the tag the support FragmentPagerAdapter gives each page. Position 0 is MOL, 1
		// is PayPal and 2 is Google Play, in the same order as the titles checked below.
		Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		return fragment.getView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Only the newest toast is compared. The reset afterwards keeps a later wait from being
	 * satisfied by this same toast.
	 */
	private static void waitForToast(String text) {
		Device.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	private static String string(String name) {
		return ResourceUtil.getString(RuntimeEnvironment.getApplication(), name);
	}

	/**
	 * A cancelled or failed result fails here, before any extras are read.
	 */
	private Intent finishedOk() {
		Device.waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		return shadowOf(screen).getResultIntent();
	}

	@Test
	public void screenHasATabWithItsIconForEachPaymentTypeAndTheNick() {
		// Tab specs are found by these tag strings, index-matched with the icons.
		// getCreatedFromResId proves each indicator's drawable was built from that resource.
		String[] titles = { "MOL", "PayPal", "Google Play" };
		int[] icons = { R.drawable.tag_mol, R.drawable.tag_paypal, R.drawable.tag_gp };
		for (int i = 0; i < icons.length; i++) {
			View indicator = shadowOf(shadowOf(tabs()).getSpecByTag(titles[i])).getIndicatorAsView();
			ImageView icon = (ImageView) indicator.findViewById(R.id.icon);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// No Bank tab may be present, so the screen offers exactly the three payment types.
		assertNull(shadowOf(tabs()).getSpecByTag("Bank"));
		assertEquals("Account: Ann", text(screen.getWindow().getDecorView(), R.id.up_txt));

		screen.findViewById(R.id.btn_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void molCardPaysAndARefusedCardGivesTheToast() {
		View mol = tab(0);
		// Before any card is picked, the intro lists the 12call products, one "price subtitle =
		// amount unit" line each, joined by a newline.
		assertEquals("50.0THB=500 Gold\n90.0THB=1000 Gold", text(mol, R.id.intro));
		((RadioButton) mol.findViewById(R.id.truemoney)).performClick();
		assertEquals(View.GONE, mol.findViewById(R.id.serial_no).getVisibility());
		assertEquals("150.0THB=1700 Gold", text(mol, R.id.intro));
		((RadioButton) mol.findViewById(R.id.zest)).performClick();
		assertEquals("500.0THB=6000 Gold", text(mol, R.id.intro));
		((RadioButton) mol.findViewById(R.id.molpoint)).performClick();
		// The serial field is shown only for molpoint. The other cards hide it and show only their
		// own product lines.
		assertEquals(View.VISIBLE, mol.findViewById(R.id.serial_no).getVisibility());
		assertEquals("300.0THB=3500 Gold", text(mol, R.id.intro));

		// The server accepts only this molpoint serial and password pair. The first submit uses
		// the wrong password P-2, so it must raise the pay_error toast and leave the screen open.
		server.addCard("molpoint", "S-1", "P-1");
		((EditText) mol.findViewById(R.id.serial_no)).setText("S-1");
		((EditText) mol.findViewById(R.id.passwd)).setText("P-2");
		mol.findViewById(R.id.submit).performClick();
		waitForToast(string("pay_error"));

		((EditText) mol.findViewById(R.id.passwd)).setText("P-1");
		mol.findViewById(R.id.submit).performClick();
		Intent result = finishedOk();
		// The result echoes the payInfo values. msg is built from the amount 4.99 and the card
		// type, extraInfo comes back as "role-7", and orderId indexes the server order, which
		// holds the "gold" product.
		assertEquals(SdkServer.OK, result.getIntExtra("code", 0));
		assertEquals("paid 4.99 by molpoint", result.getStringExtra("msg"));
		assertEquals("role-7", result.getStringExtra("extraInfo"));
		assertEquals("gold", server.orders.get(result.getIntExtra("orderId", 0)).get("product"));
	}

	@Test
	public void paypalChoiceOrAmountIsOrderedAndPaidOnConfirmation() {
		View paypal = tab(1);
		RadioGroup choices = (RadioGroup) paypal.findViewById(R.id.choices);
		// The preset choices start with choice2 checked and choice4 hidden.
		assertEquals("1.99 USD", text(paypal, R.id.choice1));
		assertEquals(R.id.choice2, choices.getCheckedRadioButtonId());
		assertEquals(View.INVISIBLE, paypal.findViewById(R.id.choice4).getVisibility());

		EditText amount = (EditText) paypal.findViewById(R.id.amount);
		// Typing an amount clears the radio choice (-1) and shows the gold it buys: 7 becomes "700
		// Gold".
		amount.setText("7");
		assertEquals("700 Gold", text(paypal, R.id.intro));
		assertEquals(-1, choices.getCheckedRadioButtonId());
		// 3 is under the minimum and gives the "Enter at least 5" toast. An empty amount with no
		// choice gives paypal_choice_tip instead.
		amount.setText("3");
		paypal.findViewById(R.id.pay).performClick();
		waitForToast("Enter at least 5");
		amount.setText("");
		paypal.findViewById(R.id.pay).performClick();
		waitForToast(string("paypal_choice_tip"));

		((RadioButton) paypal.findViewById(R.id.choice3)).performClick();
		assertEquals("1000 Gold", text(paypal, R.id.intro));
		// Paying with choice3 first records order 1 with payType paypal, then starts PayPal's
		// PaymentActivity carrying 9.99 USD.
		paypal.findViewById(R.id.pay).performClick();
		Intent request = Device.nextStarted();
		PayPalPayment payment = request.getParcelableExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYMENT);
		assertEquals(new BigDecimal("9.99"), payment.getAmount());
		assertEquals("USD", payment.getCurrencyCode());
		assertEquals("paypal", server.orders.get(1).get("payType"));

		// A PayPal activity that is set up but never completed returns its default result. The
		// screen must stay open, because no order is paid without a confirmation.
		Activity unpaid = Robolectric.buildActivity(com.paypal.android.sdk.payments.PaymentActivity.class, request).setup().get();
		shadowOf(screen).receiveResult(request, shadowOf(unpaid).getResultCode(), shadowOf(unpaid).getResultIntent());
		assertFalse(screen.isFinishing());
		Intent confirmation = new Intent().putExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_RESULT_CONFIRMATION,
				new PaymentConfirmation(payment));
		// Only a RESULT_OK carrying a PaymentConfirmation finishes the screen with order 1.
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, confirmation);
		Intent result = finishedOk();
		assertEquals(1, result.getIntExtra("orderId", 0));
		assertEquals("role-7", result.getStringExtra("extraInfo"));
	}

	@Test
	public void playPurchaseIsVerifiedAndConsumed() {
		View play = tab(2);
		// choice3 is checked by default when the server lists enough products.
		assertEquals(R.id.choice3, ((RadioGroup) play.findViewById(R.id.choices)).getCheckedRadioButtonId());
		play.findViewById(R.id.pay).performClick();
		// The purchase is launched with the order id "1" as developer payload and the sku
		// "gold_3". The order is recorded with payType gp.
		Device.waitFor(() -> "1".equals(IabHelper.lastPurchasePayload()));
		assertEquals("gold_3", IabHelper.lastPurchaseSku());
		assertEquals("gp", server.orders.get(1).get("payType"));

		String purchase = "{\"orderId\":\"GPA.1\",\"productId\":\"gold_3\",\"developerPayload\":\"1\"}";
		// The helper reached through GooglePayFragment handles request code 10001. The payload "1"
		// ties the purchase to order 1, and the purchase JSON is then sent to the server and
		// consumed, so nothing stays owned.
		assertTrue(GooglePayFragment.googleHelper.handleActivityResult(10001, Activity.RESULT_OK, purchased(purchase)));
		Intent result = finishedOk();
		assertEquals(1, result.getIntExtra("orderId", 0));
		assertEquals(purchase, server.purchases.get(0));
		assertTrue(IabHelper.ownedPurchases().isEmpty());
	}

	@Test
	public void playTabWithFewerProductsChecksNoMissingChoice() {
		// With only two products there is no choice3, so the default leaves no button checked
		// (-1).
		server.playProducts = 2;
		GumpSDK.pay(game, payInfo);
		screen = Device.startNext();
		Device.waitFor(() -> screen.tabManager.getCount() == 3);
		assertEquals(-1, ((RadioGroup) tab(2).findViewById(R.id.choices)).getCheckedRadioButtonId());
	}

	@Test
	public void playSetupConsumesThePurchasesStillOwned() {
		// A separate helper buys gold_1 with request code 7 and payload "9", leaving one
		// unconsumed purchase before the screen opens.
		IabHelper store = new IabHelper(game, "key");
		store.launchPurchaseFlow(game, "gold_1", 7, (result, purchase) -> { }, "9");
		store.handleActivityResult(7, Activity.RESULT_OK,
				purchased("{\"orderId\":\"GPA.9\",\"productId\":\"gold_1\",\"developerPayload\":\"9\"}"));
		assertEquals(1, IabHelper.ownedPurchases().size());

		GumpSDK.pay(game, payInfo);
		Device.startNext();
		// Opening the payment screen consumes the purchases still owned, so this wait ends once
		// the list is empty.
		Device.waitFor(() -> IabHelper.ownedPurchases().isEmpty());
	}

	/**
	 * Builds the result intent extras that handleActivityResult reads: the purchase JSON plus the
	 * fixed signature "sig-1".
	 */
	private static Intent purchased(String purchase) {
		return new Intent().putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, purchase)
				.putExtra(IabHelper.RESPONSE_INAPP_SIGNATURE, "sig-1");
	}
}
