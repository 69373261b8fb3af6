/*
 * First step of the card payment flow. The user picks a card channel from a radio group, and
 * confirm opens PayActivity for a result with the caller's requestUrl plus a channel parameter.
 * Callers start it through invokeActivity, which stores the MolCallBack statically. When
 * PayActivity returns OK, the payresult string goes to that callback and this screen closes.
 */
package com.quarinia.mollib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

public class ChoosePayTypeActivity extends Activity {
	
	/**
	 * Static so it survives from invokeActivity until the result arrives; a later invokeActivity
	 * replaces it.
	 */
	private static MolCallBack _callback;
	
	private Button confirmButton;
	
	private Button cancelButton;
	
	private RadioGroup group;
	
	private final int myRequestCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_choose_pay_type1);
		
		findViews();
		
		setListener();
	}
	
	private void findViews() {
		confirmButton = (Button)findViewById(R.id.confirmButton);
		group = (RadioGroup)findViewById(R.id.cardGroup);
		cancelButton = (Button)findViewById(R.id.cancelButton);
	}
	
	View.OnClickListener confirmClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int selectNo = group.getCheckedRadioButtonId();
			boolean isShowSerial = true;
			// For these two channels, PayActivity hides its serial field.
			if (selectNo == R.id.radio12call || selectNo == R.id.truemoney) {
				isShowSerial = false;
			}
			Intent intent = new Intent(ChoosePayTypeActivity.this,PayActivity.class);     			
			
			String requestUrl = getIntent().getStringExtra("requestUrl");
			// The channel is appended with &, so the incoming URL must already hold a query;
			// picking molpoint adds "&channel=molpoint". With nothing checked the id is -1, the
			// lookup gives null, and "&channel=null" is added.
			requestUrl = requestUrl + "&channel="+MolContext.map.get(selectNo);
			
			intent.putExtra("isShowSerial", isShowSerial);
			intent.putExtra("requestUrl", requestUrl);
			startActivityForResult(intent, myRequestCode);
            Log.i(MolContext.TAG,"startActivityForResult");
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
	
	public static void invokeActivity(Activity mActivity, Intent intent, MolCallBack callback) {
		_callback = callback;
		mActivity.startActivity(intent);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.choose_pay_type, menu);
		return true;
	}
	



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(MolContext.TAG,"onAcivityResult CallBack");
		// Clears the double-submit flag whatever the outcome, so the pay button works again if
		// PayActivity is reopened.
		PayActivity.isClickBtn=false;
		// Only RESULT_OK is handled; a cancelled PayActivity leaves this screen open for another
		// choice.
		switch (resultCode) {
		case RESULT_OK: {
			String payresult = data.getStringExtra("payresult");
			if (_callback != null)
				_callback.callback(payresult);
			finish();
		}
			break;

		}

	}

}
