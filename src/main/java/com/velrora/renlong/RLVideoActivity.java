/*
 * Full-screen activity that plays the raw "startshow" video in an RLVideoView, then reports the
 * end to native code through playRLVideoComplete(0) and finishes. Playback is suspended and
 * resumed with the activity, and each pause and resume is also reported to Umeng analytics.
 */
package com.velrora.renlong;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

public class RLVideoActivity extends Activity implements OnCompletionListener {
	private RLVideoView mVideoView;
	
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	  	
		setContentView(ResourceHelper.getResourceID("layout", "video_layout"));
	  	
		mVideoView = (RLVideoView) findViewById(ResourceHelper.getResourceID("id", "surface_view"));
		mVideoView.setZOrderOnTop(true);
		mVideoView.setOnCompletionListener(this);
	  	
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		// The screen's pixel size is handed to RLVideoView through static fields before playback
		// starts.
		RLVideoView.width = dm.widthPixels;
		RLVideoView.height = dm.heightPixels;
		
		int id = ResourceHelper.getResourceID("raw", "startshow");
		// ResourceHelper returns -1 when the video is missing. In that case native code is
		// notified at once and the activity closes without playing anything.
		if (id >= 0)
		{
			mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + id));
			mVideoView.start();
		}
		else
		{
			playRLVideoComplete(0);
			finish();
		}
	}
  
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
  
	@Override
	public void onCompletion(MediaPlayer arg0) {
		System.out.println("Video complete.");
		playRLVideoComplete(0);
		
		finish();
	}
  
	@Override
	public void onResume() {
		super.onResume();
		mVideoView.resume();
	  	
		MobclickAgent.onResume(this);
	}
	  
	@Override
	public void onPause() {
		super.onPause();
		mVideoView.suspend();
		
		MobclickAgent.onPause(this);
	}
	
	private static native void playRLVideoComplete(int id);
	
    /**
     * The back key is ignored, so it does not end playback early.
     */
    @Override
    public void onBackPressed() {
    }
}
