package com.velrora.renlong;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

// A VideoView that takes the size RLVideoActivity sets, the whole screen
public class RLVideoView extends VideoView {
	public static int width;
	public static int height;

	public RLVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored. The static size must be set before layout, or the view is
		// 0 by 0.
		setMeasuredDimension(width, height);
	}
}
