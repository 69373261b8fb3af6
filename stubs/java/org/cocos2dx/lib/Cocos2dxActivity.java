// Stand-in for cocos2d-x's Cocos2dxActivity: remembers the last one created as the game's
// context and shows a Cocos2dxGLSurfaceView stand-in (nothing is rendered).
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context context;

	public static Context getContext() {
		return context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(new Cocos2dxGLSurfaceView(this));
	}
}
