/*
 * Loads the native library when the class loads. onCreate sets up CustomDialog, an UpdateManager
 * that reports back through the callback methods here, and the SDK with ids from string resources.
 * The update flow is this: a check result shows a dialog, and Download opens a progress dialog and
 * asks UpdateManager.getInstance() for the package. Progress moves the bar, and completion
 * dismisses it, then on success calls update() and on failure asks again.
 */
package gt.ninja.online.gpcharge.global.thai;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lormebex.sdk.GumpSDK;
import com.velrora.renlong.CustomDialog;
import com.velrora.renlong.UpdateManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher: starts the engine, the game's Java helpers and the SDK's login, and shows the
 * update dialogs that UpdateManager asks for.
 */
public class GameActivity extends Cocos2dxActivity implements UpdateManager.UpdateCallback {

	static {
		// Runs once, before the class is first used.
		System.loadLibrary("game");
	}

	/**
	 * Not null only while a progress dialog is showing.
	 */
	private ProgressDialog downloadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CustomDialog.init();
		new UpdateManager(this, this);
		GumpSDK.init(getString(R.string.app_id), getString(R.string.app_key), getString(R.string.facebook_loginappid));
		GumpSDK.start(this);
	}

	@Override
	public void checkUpdateCompleted(Boolean isForce, CharSequence updateInfo) {
		// A forced update uses the second message text; updateInfo is appended after it.
		askToDownload(R.string.dialog_update_title,
				getString(isForce ? R.string.dialog_update_msg2 : R.string.dialog_update_msg) + updateInfo,
				R.string.dialog_update_btnupdate, R.string.dialog_update_btnnext, isForce);
	}

	@Override
	public void downloadProgressChanged(int progress) {
		// Progress can arrive when no dialog is open, so it is ignored then.
		if (downloadDialog != null) {
			downloadDialog.setProgress(progress);
		}
	}

	@Override
	public void downloadCompleted(Boolean isForce, Boolean success, CharSequence message) {
		// The progress dialog is dismissed on both outcomes before anything else.
		downloadCanceled();
		if (success) {
			UpdateManager.getInstance().update();
			return;
		}
		// A failure reuses the same dialog with error texts, so its Download button retries, and a
		// forced update still offers no "later".
		askToDownload(R.string.dialog_error_title, getString(R.string.dialog_downfailed_msg),
				R.string.dialog_downfailed_btndown, R.string.dialog_downfailed_btnnext, isForce);
	}

	@Override
	public void downloadCanceled() {
		if (downloadDialog != null) {
			downloadDialog.dismiss();
			// Cleared so later progress calls are ignored and the dialog is not dismissed twice.
			downloadDialog = null;
		}
	}

	// A forced update offers no "later"
	private void askToDownload(int title, CharSequence message, int download, int later, boolean isForce) {
		// Not cancelable, so Back cannot close it; only its buttons can.
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(download, new DownloadClickListener());
		if (!isForce) {
			// With a null listener, "later" just closes the dialog.
			builder.setNegativeButton(later, null);
		}
		builder.show();
	}

	private class DownloadClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			downloadDialog = new ProgressDialog(GameActivity.this);
			downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			downloadDialog.setMessage(getString(R.string.dialog_downloading_msg));
			downloadDialog.setCancelable(false);
			downloadDialog.show();
			// The dialog is shown before the download starts, so the first progress callback finds
			// it.
			UpdateManager.getInstance().downloadPackage();
		}
	}
}
