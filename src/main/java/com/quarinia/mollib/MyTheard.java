/*
 * Both public fields must be set before start(). On its own thread it POSTs to requrl, reads the
 * whole reply into memory and decodes it as UTF-8.
 */
package com.quarinia.mollib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the payment request to requrl and hands the answer text to handler, as "backdata".
 */
public class MyTheard extends Thread {

	public String requrl;

	public Handler handler;

	@Override
	public void run() {
		Bundle data = new Bundle();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(requrl).openConnection();
			conn.setRequestMethod("POST");
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = is.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			is.close();
			data.putString("backdata", out.toString("UTF-8"));
		} catch (Exception e) {
			Log.e(MolContext.TAG, "pay request failed", e);
		}
		// The message is always sent, so the handler runs on its own looper thread in every case.
		Message msg = handler.obtainMessage();
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
