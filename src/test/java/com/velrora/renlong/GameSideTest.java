/*
 * Calls the game's static Java entry points the way the engine does and checks their screens and
 * side effects. CustomDialog opens the notice, start video and web page activities. UpdateManager
 * offers, downloads and installs an update from the server. UUIDHelper and MD5Helper derive device
 * keys, and Language and ResourceHelper look resources up by name. Calls back into the engine show
 * up as lines on System.out, which setUp redirects into printed and tearDown restores.
 */
package com.velrora.renlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import gt.ninja.online.gpcharge.global.thai.Device;
import gt.ninja.online.gpcharge.global.thai.GameActivity;
import gt.ninja.online.gpcharge.global.thai.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import sdkserver.SdkServer;

/** The game's Java side (notice, start video, web page, update, device keys, resources by name), called as the engine's native code calls them. */
@RunWith(RobolectricTestRunner.class)
public class GameSideTest {

	private SdkServer server;
	private GameActivity game;
	/**
	 * Saved before setUp redirects output, so tearDown can put the real stream back.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@Before
	public void setUp() {
		server = Device.newStart();
		game = Device.launch();
		Device.nextStarted();
		// Autoflush makes each printed line visible to the waitFor checks as soon as it is
		// written.
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
		server.stop();
	}

	@Test
	public void noticeClosesThroughTheEngineAndKeepsItsOwnLinks() {
		CustomDialog.showNoticeDialog(server.url() + "/notice");
		NoticeView notice = Device.startNext();
		assertEquals(server.url() + "/notice", shadowOf(notice.mWebView).getLastLoadedUrl());

		WebView web = notice.mWebView;
		// The CDN link is loaded inside the notice. The server's /shop page is handed to an
		// ACTION_VIEW intent instead.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://notice-cdn.example/n/2"));
		assertEquals("http://notice-cdn.example/n/2", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/shop");
		Intent browser = Device.nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(server.url() + "/shop", browser.getDataString());

		long now = SystemClock.uptimeMillis();
		// The close button reacts to touch events, so both a down and an up are dispatched. The
		// engine is told through "native: noticeDialogClose".
		notice.mCloseButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		notice.mCloseButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(notice.isFinishing());
		Device.waitFor(() -> printed.toString().contains("native: noticeDialogClose"));
	}

	@Test
	public void startVideoPlaysAndTellsTheGameWhenItCompletes() {
		CustomDialog.playGameStartVideo();
		RLVideoActivity video = Device.startNext();
		VideoView view = (VideoView) video.findViewById(R.id.surface_view);
		// The video comes from the raw resource startshow through an android.resource URI built
		// from the package name.
		assertEquals("android.resource://" + game.getPackageName() + "/" + R.raw.startshow, shadowOf(view).getVideoURIString());

		// Completion reports status 0 to the engine and finishes the activity.
		shadowOf(view).getOnCompletionListener().onCompletion(new MediaPlayer());
		assertTrue(printed.toString().contains("native: playRLVideoComplete 0"));
		assertTrue(video.isFinishing());
	}

	@Test
	public void webPageShowsTheUrl() {
		CustomDialog.showWebUrl(server.url() + "/event");
		WebActivity page = Device.startNext();
		assertEquals(server.url() + "/event", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		page.findViewById(R.id.closeButton).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void updateIsDownloadedAndInstalled() throws Exception {
		// The body is 3000 bytes with a 7 in its last byte, so a truncated or zero-filled file
		// fails the byte comparison.
		byte[] apk = new byte[3000];
		apk[2999] = 7;
		server.setUpdate(apk);
		// false makes the update optional. The message is dialog_update_msg followed by the
		// version, and the negative button stays visible.
		UpdateManager.updateNewVersion(server.url() + SdkServer.UPDATE, "2.0", false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.dialog_update_msg) + "2.0", shadowOf(dialog).getMessage().toString());
		assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The install intent starts only after the file is saved in the app's external Downloads
		// folder, with the package-archive MIME type and that file's path.
		Intent install = Device.nextStarted();
		File saved = new File(UpdateManager.getInstance().getSaveFolder(), UpdateManager.UPDATE_SAVENAME);
		assertEquals(game.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), saved.getParentFile());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(saved.getAbsolutePath(), install.getData().getPath());
		assertTrue(java.util.Arrays.equals(apk, Files.readAllBytes(saved.toPath())));
		assertTrue(progress.getProgress() > 0);
		assertFalse(progress.isShowing());
	}

	@Test
	public void aCancelledDownloadDoesNotStopTheNextOne() throws Exception {
		byte[] apk = new byte[3000];
		apk[2999] = 7;
		server.setUpdate(apk);
		UpdateManager.updateNewVersion(server.url() + SdkServer.UPDATE, "2.0", false);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The first download is cancelled mid-way. Clearing the queued starts means the
		// nextStarted below can only see the second download's install intent.
		UpdateManager.getInstance().cancelDownload();
		Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		shadowOf(game.getApplication()).clearNextStartedActivities();

		UpdateManager.updateNewVersion(server.url() + SdkServer.UPDATE, "2.0", false);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(Intent.ACTION_VIEW, Device.nextStarted().getAction());
		File saved = new File(UpdateManager.getInstance().getSaveFolder(), UpdateManager.UPDATE_SAVENAME);
		assertTrue(java.util.Arrays.equals(apk, Files.readAllBytes(saved.toPath())));
	}

	@Test
	public void failedForcedUpdateOffersOnlyARetry() {
		// true makes the update forced. The message is dialog_update_msg2 and the negative button
		// is gone.
		UpdateManager.updateNewVersion(server.url() + SdkServer.UPDATE, "2.0", true);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.dialog_update_msg2) + "2.0", shadowOf(offer).getMessage().toString());
		assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

		// This test sets no update body on the server. The download fails, and the failure dialog
		// offers only the retry button.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.dialog_downfailed_msg), shadowOf(failed).getMessage().toString());
		assertEquals(game.getString(R.string.dialog_downfailed_btndown), failed.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(View.GONE, failed.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void deviceKeysComeFromAStoredUuid() {
		// The UUID is the name-based UUID of the ANDROID_ID bytes.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		UUIDHelper.uuid = null;
		String uuid = UUIDHelper.getUUID();
		assertEquals(UUID.nameUUIDFromBytes("a1b2c3d4".getBytes()).toString(), uuid);

		// After the cached value is cleared and ANDROID_ID changes, the first UUID still comes
		// back. It is stored after the first call and read again, not recomputed.
		UUIDHelper.uuid = null;
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "e5f6");
		assertEquals(uuid, UUIDHelper.getUUID());
		assertEquals(MD5Helper.getMD5(uuid), UUIDHelper.getMachineKey());
		// The platform key is the MD5 of the machine key with the literal salt appended. The next
		// line pins getMD5 to 32-character lowercase hex.
		assertEquals(MD5Helper.getMD5(MD5Helper.getMD5(uuid) + "YOUR_PLATFORM_KEY_SALT"), UUIDHelper.getPlatformKey());
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Helper.getMD5("abc"));
	}

	@Test
	public void resourcesAreFoundByNameWithTheLowerCaseRetry() {
		// "LOADING" finds the string loading only through the lowercase retry. An unknown name
		// gives "".
		assertEquals(game.getString(R.string.loading), Language.getLocalizedString("LOADING"));
		assertEquals("", Language.getLocalizedString("no_such_text"));
		// "Web_Layout" resolves to web_layout through the same lowercase retry. An unknown name
		// gives -1.
		assertEquals(R.layout.web_layout, ResourceHelper.getResourceID("layout", "Web_Layout"));
		assertEquals(R.drawable.notice_close_btn, ResourceHelper.getResourceID("drawable", "notice_close_btn"));
		assertEquals(-1, ResourceHelper.getResourceID("drawable", "no_such_image"));
	}
}
