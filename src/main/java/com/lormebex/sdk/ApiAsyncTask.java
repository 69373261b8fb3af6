/*
 * Runs background work behind a modal loading dialog. onPreExecute opens the dialog on the main
 * thread before doInBackground starts, and onPostExecute cancels it when the result arrives.
 * Subclasses call checkNetwork from their background work so that a request is skipped when the
 * device is offline.
 */
package com.lormebex.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lormebex.sdk.util.DeviceUtil;
import com.lormebex.sdk.util.ResourceUtil;

public abstract class ApiAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	/**
	 * Used for the dialog, the string lookups and the network check, so it must be a context that
	 * can show a dialog window.
	 */
	Context context;
	ProgressDialog progressDialog = null;

	public ApiAsyncTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPostExecute(Result paramResult) {
		// Subclasses that override onPostExecute must still reach this method, or the loading
		// dialog stays on screen.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		super.onPostExecute(paramResult);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(context, "",
				ResourceUtil.getString(context, "loading"));
		super.onPreExecute();
	}

	// Called from doInBackground, so the toast is shown on the main thread
	protected boolean checkNetwork() {
		boolean connected = DeviceUtil.isNetworkConnected(this.context);
		if (!connected)
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(context,
							ResourceUtil.getString(context, "net_error"),
							Toast.LENGTH_SHORT).show();
				}
			});
		return connected;
	}

}
