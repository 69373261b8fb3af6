/*
 * Second step of the card payment flow. It collects a serial and a PIN, appends them URL-encoded
 * to the requestUrl received from ChoosePayTypeActivity, and hands the URL and a handler to a
 * MyTheard thread. The handler puts the returned backdata into the result as payresult and
 * finishes with RESULT_OK. A static isClickBtn flag blocks further submissions until the handler
 * or ChoosePayTypeActivity clears it.
 */
package com.quarinia.mollib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayActivity extends Activity {
	private Button confirmButton;

	private Button cancelButton;

	private TextView seriallabel;

	private EditText serialno;

	private EditText pinno;

	private String requestUrl;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);

		findViews();

		setListener();

		Intent intent = getIntent();

		requestUrl = intent.getStringExtra("requestUrl");

		// Shows the serial field by default when the extra is absent.
		boolean isShowSerial = intent.getBooleanExtra("isShowSerial", true);

		seriallabel.setVisibility(isShowSerial ? View.VISIBLE : View.INVISIBLE);
		serialno.setVisibility(isShowSerial ? View.VISIBLE : View.INVISIBLE);

		// Focus goes to the first visible input, which is the PIN when the serial is hidden.
		if (serialno.getVisibility() == View.VISIBLE) {
			serialno.requestFocus();
		} else {
			pinno.requestFocus();
		}
		
	}

	private void findViews() {
		confirmButton = (Button) findViewById(R.id.payConfirmButton);	
		cancelButton = (Button) findViewById(R.id.payCancelButton);
		seriallabel = (TextView) findViewById(R.id.accountlabel);
		serialno = (EditText) findViewById(R.id.serialno);
		pinno = (EditText) findViewById(R.id.pinno);
	}
	
	
	
	View.OnClickListener confirmClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			try {				
				Log.i(MolContext.TAG, "startPayRequest");
				// Repeated taps are ignored while a request is pending.
				if (!isClickBtn) {
					Log.i("1111---btn", "startPayRequest");
					isClickBtn=true;
					executeHttpPost();
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

		}		
	};
	
	/**
	 * Static, so it holds across instances; it is reset on success and in
	 * ChoosePayTypeActivity.onActivityResult.
	 */
	public static boolean isClickBtn=false;
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and can finish the
	 * activity after the background request.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Reuses the launching intent as result data; ChoosePayTypeActivity reads the
			// payresult extra.
			Intent intent = getIntent();
			intent.putExtra("payresult", msg.getData().getString("backdata"));
			setResult(RESULT_OK, intent);
			finish();
			isClickBtn=false;
		}
	};
	
	

	
	View.OnClickListener cancelClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	
	private void setListener() {
		confirmButton.setOnClickListener(confirmClick);
		cancelButton.setOnClickListener(cancelClick);
	}	

	public void executeHttpPost() {

		String serial = serialno.getText().toString();
		String pin = pinno.getText().toString();

		MyTheard theard = new MyTheard();
		// Both values are encoded, so a serial of "A B" is sent as A+B.
		theard.requrl = requestUrl + "&serial_no=" + encodeParam(serial) + "&pin_no=" + encodeParam(pin);
		// the PIN is kept out of the log
		Log.i(MolContext.TAG, "request=" + requestUrl + "&serial_no=" + serial);
		theard.handler = handler;
		theard.start();
	}

	private static String encodeParam(String value) {
		try {
			// UTF-8 is a charset every Java platform must support, so this catch only satisfies
			// the checked exception.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pay, menu);
		return true;
	}




}
