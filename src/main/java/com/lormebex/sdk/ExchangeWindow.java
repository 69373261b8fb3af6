/*
 * Shows a full-window image decoded from the file path in the bitmap extra, with a click listener
 * given the downUrl extra and a close button. Opening it stores the current time, which keeps
 * GumpPreference.isExchangeDue false for the next 24 hours.
 */
package com.lormebex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.lormebex.sdk.util.ResourceUtil;

public class ExchangeWindow extends Activity {

	// 窗口关闭后用来继续登录流程的Activity
	public static Activity returnActivity = null;

	private ImageView webImage;
	private ImageView closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResId(getApplicationContext(), "ex_win"));
		webImage = (ImageView) findViewById(ResourceUtil.getIdResId(getApplicationContext(), "web"));
		closeButton = (ImageView) findViewById(ResourceUtil.getIdResId(getApplicationContext(), "close"));

		Intent i = this.getIntent();
		String bit = i.getStringExtra("bitmap");
		final String url = i.getStringExtra("downUrl");

		Bitmap bitmap = BitmapFactory.decodeFile(bit);
		webImage.setImageBitmap(bitmap);

		// 跳连接
		webImage.setOnClickListener(new ExchangeDownloadClickListener(this, url));

		// 取消
		closeButton.setOnClickListener(new ExchangeCloseClickListener(this));

		GumpPreference.getInstance(this).setExchangeTime(System.currentTimeMillis());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭后继续登录流程
		if (returnActivity != null) {
			// Resumes login on the saved activity. Since onCreate just stored the time,
			// GumpSDK.start skips the exchange and opens the container with the saved login type.
			// Clearing the field makes this happen only once per assignment.
			GumpSDK.start(returnActivity);
			returnActivity = null;
		}
	}
}
