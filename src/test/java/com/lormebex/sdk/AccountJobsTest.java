/*
 * Drives each account flow through the real UI under Robolectric. Each test launches the game
 * through Device, types into fields and clicks buttons found by resource name, then waits for a
 * result intent, a toast, a shown fragment or recorded requests. The server object seeds accounts
 * and guests, can make one request path fail, and records request paths and the last parameters
 * for checks. Saved login state is written straight into GumpPreference to start the auto-login
 * cases.
 */
package com.lormebex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;

import com.facebook.Session;
import com.lormebex.sdk.account.BindFragment;
import com.lormebex.sdk.account.LoginFragment;
import com.lormebex.sdk.account.SignupFragment;
import com.lormebex.sdk.util.DeviceUtil;
import com.lormebex.sdk.util.ResourceUtil;

import gt.ninja.online.gpcharge.global.thai.Device;
import gt.ninja.online.gpcharge.global.thai.GameActivity;
import gt.ninja.online.gpcharge.global.thai.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/** Login, guest, sign-up, Facebook, auto-login, bind, exchange offer and logout, each from its start against the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * One per test: created in setUp and stopped in tearDown.
	 */
	private SdkServer server;

	@Before
	public void setUp() {
		server = Device.newStart();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Launches the game and returns the activity it starts next, as a ContainerActivity.
	 */
	private static ContainerActivity loginScreen() {
		Device.launch();
		return Device.startNext();
	}

	/**
	 * Fields are found by resource name through ResourceUtil, the same lookup the app code uses.
	 */
	private static void type(Activity activity, String field, String text) {
		((EditText) activity.findViewById(ResourceUtil.getIdResId(activity, field))).setText(text);
	}

	private static void click(Activity activity, String button) {
		Device.waitFor(() -> true);
		activity.findViewById(ResourceUtil.getIdResId(activity, button)).performClick();
	}

	private static Fragment shown(ContainerActivity container) {
		// Returns null when no fragment is in the container view.
		return container.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static void waitForToast(String name) {
		String text = ResourceUtil.getString(RuntimeEnvironment.getApplication(), name);
		Device.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		// Reset so the next wait cannot pass on this toast; in the mistakes test
		// "illegal_uname_tip" is expected twice in a row.
		ShadowToast.reset();
	}

	private static Intent finishedOk(Activity activity) {
		// Waits for the activity to finish, then requires RESULT_OK and returns the result intent.
		Device.waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		return shadowOf(activity).getResultIntent();
	}

	/**
	 * Writes the same three values the login tasks save on success.
	 */
	private static void saveLogin(int type, String name, String password) {
		GumpPreference prefs = GumpPreference.getInstance(RuntimeEnvironment.getApplication());
		prefs.setLoginType(type);
		prefs.setQuickUname(name);
		prefs.setQuickPwd(password);
	}

	/**
	 * Computed by the same helper the app uses, so it matches what is sent and saved.
	 */
	private static String deviceId() {
		return DeviceUtil.getDeviceId(RuntimeEnvironment.getApplication());
	}

	@Test
	public void emailLoginFinishesWithTheSessionAndSavesIt() {
		// addAccount returns the user id the result intent must carry.
		int userId = server.addAccount("ann@example.com", "secret1", "d1");
		ContainerActivity container = loginScreen();
		type(container, "username", "ann@example.com");
		type(container, "password", "secret1");
		click(container, "login");

		Intent result = finishedOk(container);
		assertEquals(userId, result.getIntExtra("userId", 0));
		assertEquals(SdkServer.EMAIL, result.getIntExtra("accountType", 0));
		assertNotNull(result.getStringExtra("sessionKey"));
		GumpPreference prefs = GumpPreference.getInstance(container);
		// The login must be kept as a registered account with the same email and password.
		assertEquals(GumpPreference.ACCOUNT_TYPE_REG, prefs.getLoginType());
		assertEquals("ann@example.com", prefs.getQuickUname());
		assertEquals("secret1", prefs.getQuickPwd());
	}

	@Test
	public void emailLoginMistakesGiveTheirToasts() {
		server.addAccount("bob@example.com", "secret1", "d1");
		ContainerActivity container = loginScreen();
		// Each row holds a username, a password and the expected toast's string name, tried in
		// order on the same screen: an empty name and "bob" both give illegal_uname_tip.
		String[][] cases = {
				{ "", "secret1", "illegal_uname_tip" },
				{ "bob", "secret1", "illegal_uname_tip" },
				{ "bob.example.com", "secret1", "invalid_email" },
				{ "bob@example.com", "123", "illegal_pwd_tip" },
				{ "bob@example.com", "wrong12", "illegal_pwd_invalid" },
				{ "nobody@example.com", "secret1", "illegal_user_not_exist" } };
		for (String[] c : cases) {
			type(container, "username", c[0]);
			type(container, "password", c[1]);
			click(container, "login");
			waitForToast(c[2]);
		}
		// None of these mistakes may finish the activity.
		assertFalse(container.isFinishing());
	}

	@Test
	public void guestStartLogsInWithTheDeviceId() {
		ContainerActivity container = loginScreen();
		click(container, "quick");

		Intent result = finishedOk(container);
		assertEquals(SdkServer.GUEST, result.getIntExtra("accountType", 0));
		// A guest login sends platformId "4" and the device id as its email.
		assertEquals("4", server.lastParams.get("platformId"));
		assertEquals(deviceId(), server.lastParams.get("email"));
		assertEquals(GumpPreference.ACCOUNT_TYPE_QUICK_REG, GumpPreference.getInstance(container).getLoginType());
		assertEquals(deviceId(), GumpPreference.getInstance(container).getQuickUname());
	}

	@Test
	public void signUpTakesTheDeviceAccountAndLogsIn() {
		// A device account lets the sign-up screen fill the username by itself.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account("cat@example.com", "com.google"));
		ContainerActivity container = loginScreen();
		click(container, "sign_up");
		Device.waitFor(() -> shown(container) instanceof SignupFragment);
		assertEquals("cat@example.com", ((EditText) container.findViewById(R.id.username)).getText().toString());
		type(container, "pwd", "secret1");
		click(container, "signup");

		assertEquals(SdkServer.EMAIL, finishedOk(container).getIntExtra("accountType", 0));
		// The sign-up request comes first and the login after it finishes the activity.
		assertTrue(server.requests.contains("/v1/user/reg.do"));
		assertEquals("cat@example.com", GumpPreference.getInstance(container).getQuickUname());
	}

	@Test
	public void signUpStaysOnItsScreenWhenTheLoginAfterItFails() {
		// Set before launch, so only the login request after sign-up fails.
		server.failing = "/v1/user/login.do";
		ContainerActivity container = loginScreen();
		click(container, "sign_up");
		Device.waitFor(() -> shown(container) instanceof SignupFragment);
		type(container, "username", "ivy@example.com");
		type(container, "pwd", "secret1");
		click(container, "signup");

		Device.waitFor(() -> server.requests.contains("/v1/user/login.do"));
		// Waits for the progress dialog to close before checking that the sign-up screen is still
		// shown.
		Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shown(container) instanceof SignupFragment);
		assertFalse(container.isFinishing());
	}

	@Test
	public void signUpWithAnExistingEmailIsRefused() {
		server.addAccount("dan@example.com", "secret1", "d1");
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account("eve@example.com", "com.google"));
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account("dan@example.com", "com.google"));
		ContainerActivity container = loginScreen();
		click(container, "sign_up");
		Device.waitFor(() -> shown(container) instanceof SignupFragment);
		// With two device accounts a chooser appears; item 1 is the second account added.
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(1);
		assertEquals("dan@example.com", ((EditText) container.findViewById(R.id.username)).getText().toString());
		type(container, "pwd", "secret2");
		click(container, "signup");

		waitForToast("illegal_user_exist");
		assertFalse(container.isFinishing());
	}

	@Test
	public void openedFacebookSessionLogsInWithItsToken() {
		ContainerActivity container = loginScreen();
		// Opening the active session starts the Facebook login, which forwards the token as
		// "token".
		Session.getActiveSession().open("fb-token-1");

		assertEquals(SdkServer.FACEBOOK, finishedOk(container).getIntExtra("accountType", 0));
		assertEquals("fb-token-1", server.lastParams.get("token"));
	}

	@Test
	public void refusedFacebookLoginClosesTheSession() {
		ContainerActivity container = loginScreen();
		Session session = Session.getActiveSession();
		// The server refuses this token, so the session must end up closed and the activity stay
		// open.
		session.open("");

		Device.waitFor(session::isClosed);
		assertFalse(container.isFinishing());
	}

	@Test
	public void savedEmailAccountLogsInWithoutAScreen() {
		server.addAccount("fay@example.com", "secret1", "d1");
		// A saved registered login finishes at once and no fragment is ever shown.
		saveLogin(GumpPreference.ACCOUNT_TYPE_REG, "fay@example.com", "secret1");
		ContainerActivity container = loginScreen();

		assertEquals(SdkServer.EMAIL, finishedOk(container).getIntExtra("accountType", 0));
		assertNull(shown(container));
	}

	@Test
	public void savedGuestLogsInAndIsOfferedTheBinding() {
		// The saved guest logs in, so RESULT_OK is set, but the activity stays open to offer the
		// binding.
		server.addGuest(deviceId(), "guestpw1");
		saveLogin(GumpPreference.ACCOUNT_TYPE_QUICK_REG, deviceId(), "guestpw1");
		ContainerActivity container = loginScreen();

		Device.waitFor(() -> shown(container) instanceof BindFragment);
		assertEquals(Activity.RESULT_OK, shadowOf(container).getResultCode());
	}

	@Test
	public void badSavedPasswordShowsTheLoginScreen() {
		server.addAccount("gus@example.com", "secret1", "d1");
		// The saved password differs from the server's, so the auto-login fails and the login
		// screen is shown.
		saveLogin(GumpPreference.ACCOUNT_TYPE_REG, "gus@example.com", "changed1");
		ContainerActivity container = loginScreen();

		Device.waitFor(() -> shown(container) instanceof LoginFragment);
		assertFalse(container.isFinishing());
	}

	@Test
	public void guestBindsAnEmailThroughBoundMail() {
		server.addGuest(deviceId(), "guestpw1");
		saveLogin(GumpPreference.ACCOUNT_TYPE_QUICK_REG, deviceId(), "guestpw1");
		GameActivity game = Device.launch();
		// Takes the activity started by the auto-login, so the next check sees the one that pay
		// starts.
		Device.nextStarted();
		GumpSDK.pay(game, new Bundle());
		assertEquals(0, Device.nextStarted().getIntExtra("action_type", -1));

		GumpSDK.boundMail(game);
		ContainerActivity container = Device.startNext();
		assertTrue(shown(container) instanceof BindFragment);
		type(container, "username", "hal@example.com");
		type(container, "pwd", "secret1");
		click(container, "bind");

		assertEquals(SdkServer.EMAIL, finishedOk(container).getIntExtra("accountType", 0));
		// After binding, the saved login changes to the registered email.
		assertEquals(GumpPreference.ACCOUNT_TYPE_REG, GumpPreference.getInstance(game).getLoginType());
		assertEquals("hal@example.com", GumpPreference.getInstance(game).getQuickUname());
	}

	@Test
	public void bindStaysOnItsScreenWhenTheLoginAfterItFails() {
		server.addGuest(deviceId(), "guestpw1");
		saveLogin(GumpPreference.ACCOUNT_TYPE_QUICK_REG, deviceId(), "guestpw1");
		ContainerActivity container = loginScreen();
		Device.waitFor(() -> shown(container) instanceof BindFragment);
		// Set only after the bind screen appears, so the auto-login succeeds and only the login
		// after binding fails.
		server.failing = "/v1/user/login.do";
		type(container, "username", "joe@example.com");
		type(container, "pwd", "secret1");
		click(container, "bind");

		// The auto-login made an earlier login request, so this waits for one recorded after the
		// bind request.
		Device.waitFor(() -> server.requests.lastIndexOf("/v1/user/login.do") > server.requests.indexOf("/v1/user/bind.do"));
		Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shown(container) instanceof BindFragment);
	}

	@Test
	public void exchangeOfferIsShownOnceADay() throws Exception {
		// The offer URL already has a query and comes with a picture read from a resource file.
		server.setExchange(server.url() + "/offer?app=2", Files.readAllBytes(Paths.get("res/drawable/tag_mol.png")));
		GameActivity game = Device.launch();
		ActivityController<ExchangeWindow> window = Robolectric.buildActivity(ExchangeWindow.class, Device.nextStarted()).setup();
		ImageView picture = window.get().findViewById(R.id.web);
		assertNotNull(picture.getDrawable());

		picture.performClick();
		Intent download = Device.nextStarted();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The device id is joined with "&" because the offer URL already has a query.
		assertEquals(server.url() + "/offer?app=2&deviceId=" + deviceId(), download.getDataString());
		assertTrue(window.get().isFinishing());
		window.destroy();
		// After the window closes, the login screen follows.
		assertTrue(shown(Device.startNext()) instanceof LoginFragment);

		// A second start on the same day goes straight to ContainerActivity, and the exchange
		// request is made only once.
		GumpSDK.start(game);
		assertEquals(ContainerActivity.class.getName(), Device.nextStarted().getComponent().getClassName());
		assertEquals(1, Collections.frequency(server.requests, "/v1/pay/appExchange.do"));
	}

	@Test
	public void startWithoutANetworkSaysSoAndShowsTheLoginScreen() {
		// With no active network, the start must toast net_error and still show the login screen.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Device.launch();
		waitForToast("net_error");
		assertTrue(shown(Device.startNext()) instanceof LoginFragment);
	}

	@Test
	public void exchangeIsDueADayAfterItWasShown() {
		GumpPreference prefs = GumpPreference.getInstance(RuntimeEnvironment.getApplication());
		// A day is 86,400,000 ms; nothing saved means due, one minute short of a day means not
		// due, and one second past means due.
		long day = 24 * 60 * 60 * 1000;
		assertTrue(prefs.isExchangeDue());
		prefs.setExchangeTime(System.currentTimeMillis() - day + 60000);
		assertFalse(prefs.isExchangeDue());
		prefs.setExchangeTime(System.currentTimeMillis() - day - 1000);
		assertTrue(prefs.isExchangeDue());
	}

	@Test
	public void logoutClearsTheLoginAndShowsTheLoginScreen() {
		saveLogin(GumpPreference.ACCOUNT_TYPE_REG, "ivy@example.com", "secret1");
		GameActivity game = Device.launch();
		Device.nextStarted();
		// An open Facebook session lets the test check that logout closes it.
		Session facebook = new Session.Builder(game).build();
		Session.setActiveSession(facebook);
		facebook.open("fb-token-2");
		boolean[] loggedOut = { false };

		// The callback must run before logout returns, since the flag is checked right away.
		GumpSDK.logout(game, () -> loggedOut[0] = true);
		assertTrue(loggedOut[0]);
		assertTrue(facebook.isClosed());
		// After logout the login type reads -1 and the saved password is cleared.
		assertEquals(-1, GumpPreference.getInstance(game).getLoginType());
		assertEquals("", GumpPreference.getInstance(game).getQuickPwd());
		assertTrue(shown(Device.startNext()) instanceof LoginFragment);
	}
}
