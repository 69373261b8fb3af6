/*
 * Full-screen activity that shows a notice page in a WebView inside a framed window sized to the
 * screen, with an image close button. onCreate reads the "url" extra and the display size and
 * configures the WebView. showView then computes a scale from a reference frame, lays out the
 * frame, the web view and the button, and loads the URL. Tapping the close button notifies native
 * code through the GL thread and finishes the activity, while the back key does nothing.
 */
package com.velrora.renlong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class NoticeView extends Activity {
    public ImageButton mCloseButton;
    public RelativeLayout mView;
    public RelativeLayout mLayout;
    public WebView mWebView;
    private int SCR_H = 800;
    private int SCR_W = 480;
    private String mURL = "";
    private Display display;
    
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        
        Intent sender =	getIntent();
        // The activity must be started with a "url" extra, as CustomDialog does; getExtras()
        // returns null when no extras were given.
        mURL = sender.getExtras().getString("url");
        
        // These are raw display pixels, and showView derives every size from them.
        SCR_H = display.getHeight();
        SCR_W = display.getWidth();
        
        mView = new RelativeLayout(this);
        mWebView = new WebView(this);
        mLayout = new RelativeLayout(this);
        mCloseButton = new ImageButton(this);
        
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setLightTouchEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        
        mWebView.setWebViewClient(new WebViewClient() {
            
            // Notice pages stay in the WebView; any other link opens in the browser
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://notice-cdn.example")) {  
                    view.loadUrl(url);  
                } else {  
                    OpenBrowser(url);
                }
                return true;  
            } 
            
            public void OpenBrowser( String url ) {
                try {
                  if( url == null || url.length() <= 0 )
                    return ;
                  Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                  startActivity(i);
                } catch( Exception e ) {}
            }
        });
        
        mWebView.setWebChromeClient(new WebChromeClient() {
              // Returning true marks each console message as handled, so page console output is
              // not passed on.
              public boolean onConsoleMessage(ConsoleMessage cm) {  
                  return true;  
              }  
        });
        
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);
        // The transparent background lets the frame's notice_background drawable show behind the
        // page.
        mWebView.setBackgroundColor(0x00000000);
        
        setContentView(mView);
        showView();
    }

    private void showView() {
        int REF_W;
        int REF_H;
        int MAX_W;
        int MAX_H;
        int WIN_W = 0;
        int WIN_H = 0;
        boolean isTablet = true;
        float scale_x;
        float scale_y;
        int PAD = 24;
        float scale;

        // On API levels 11 and 12 the height is reduced by 48 pixels before any sizing.
        if (Build.VERSION.SDK_INT == 11 || Build.VERSION.SDK_INT == 12)
            SCR_H -= 48;

        // A user agent without "mobile" counts as a tablet, which changes how the allowed area is
        // chosen below.
        String ua = mWebView.getSettings().getUserAgentString().toLowerCase();
        if( ua.contains("mobile") ) {
            isTablet = false;
        } else {
            isTablet = true;
        }
        boolean isPortrait =  true ;
        
        if( isPortrait )
            REF_W = 598;
        else
            REF_W = 912;
        
        if( isPortrait )
            REF_H = 912;
        else
            REF_H = 598;
        
        // Worked example for a 480x800 phone: scale_x is about 0.803 and scale_y about 0.877. The
        // 15-unit side margins become 24 and 26 pixels, giving MAX_W=456 and MAX_H=774.
        scale_x = (float)SCR_W/(float)REF_W;
        scale_y = (float)SCR_H/(float)REF_H;
        MAX_W = SCR_W - (int)(2*15*scale_x);
        MAX_H = SCR_H - (int)(2*15*scale_y);
        // On tablets the allowed area is 67% of each screen side, but never below the reference
        // size. It can therefore reach the full reference size even where that exceeds 67% of the
        // screen.
        if( isTablet ) {
            if( (int)(0.67*SCR_W) > REF_W ) {
                MAX_W = (int)(0.67*SCR_W);
            } else {
                MAX_W = REF_W;
            }
            if( (int)(0.67*SCR_H) > REF_H ) {
                MAX_H = (int)(0.67*SCR_H);
            } else {
                MAX_H = REF_H;
            }
        }
        // Grow the window in 1% steps while it still fits the allowed area
        scale = 0.0f;
        // In the 480x800 example the width limits growth first, since 456/598 is about 0.76, while
        // the height alone would allow about 0.85. Scale ends near 0.76 and the window is about
        // 454x693. Because the step is added as a float, the last value can land just above or
        // below a whole percent. If even 1% does not fit, WIN_W and WIN_H stay 0.
        while( (0.01f+scale)*REF_W <= MAX_W && (0.01f+scale)*REF_H <= MAX_H ) {
            scale += 0.01f;
            WIN_W = (int)(REF_W*scale);
            WIN_H = (int)(REF_H*scale);
        }
        
        mLayout.setBackgroundResource(ResourceHelper.getResourceID("drawable", "notice_background"));
        // The frame is centered in the root layout at the computed window size.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(WIN_W, WIN_H);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        mView.addView(mLayout, params1);
        
        RelativeLayout.LayoutParams params;
        if( !isPortrait ) {
            params = new RelativeLayout.LayoutParams(WIN_W-(int)(2*PAD*scale), WIN_H-(int)(112*scale));
            params.setMargins((int)(PAD*scale),(int)(93*scale),(int)(PAD*scale),(int)(19*scale));
            mWebView.setPadding((int)(PAD*scale), (int)(93*scale), (int)(PAD*scale), (int)(19*scale));
        } else {
            // The web view width leaves PAD on each side, and its height leaves 112 scaled units,
            // the 93 top plus 19 bottom margins. It sits at the frame's bottom. Its inner padding
            // swaps those values, putting 19 on top and 93 below.
            params = new RelativeLayout.LayoutParams(WIN_W-(int)(2*PAD*scale), WIN_H-(int)(112*scale));
            params.setMargins((int)(PAD*scale),(int)(93*scale),(int)(PAD*scale),(int)(19*scale));
            mWebView.setPadding((int)(PAD*scale), (int)(19*scale), (int)(PAD*scale), (int)(93*scale));
        }
        
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        mLayout.addView(mWebView, params);
        
        mCloseButton.setBackgroundColor(0x00000000);
        mCloseButton.setImageResource(ResourceHelper.getResourceID("drawable", "notice_close_btn"));
        mCloseButton.setScaleType(ImageView.ScaleType.FIT_XY);
        mCloseButton.setPadding(0, 0, 0, 0);
        mCloseButton.setId(9876);
        // The listener draws the pressed state itself: a semi-opaque black SRC_ATOP tint while the
        // finger is inside the button, and no tint once it moves outside.
        mCloseButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                boolean consumed = false;
                float x = event.getX();
                float y = event.getY();
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ((ImageButton) view).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    consumed = true;
                    break;
                
                case MotionEvent.ACTION_UP:
                    // A release outside the button's bounds only clears the tint; a release inside
                    // closes the notice.
                    if (x < 0 || x > view.getWidth() || y < 0 || y > view.getHeight()) {
                        ((ImageButton) view).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        OnBackKeyReleased();
                    }
                    consumed = true;
                    break;
                
                case MotionEvent.ACTION_MOVE:
                    if (x < 0 || x > view.getWidth() || y < 0 || y > view.getHeight()) {
                        ((ImageButton) view).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        ((ImageButton) view).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    }
                    consumed = true;
                    break;
                
                // A cancel is not consumed and leaves whatever tint was last set.
                case MotionEvent.ACTION_CANCEL:
                    break;
                }
                return consumed;
            }
        });
        
        RelativeLayout.LayoutParams params2;
        if( !isPortrait ) {
            params2 = new RelativeLayout.LayoutParams((int)(74*scale), (int)(66*scale));
            params2.setMargins(0, (int)(15*scale), (int)(13*scale), 0);
        } else {
            // The close button is scaled from 69x62 and pinned to the frame's top-right corner.
            // Its right margin is half of 8 scaled units, for example (int)(8*0.76)/2 = 3 pixels.
            params2 = new RelativeLayout.LayoutParams((int)(69*scale), (int)(62*scale));
            params2.setMargins(0, 0, (int)(8*scale)/2, (int)(17*scale));
        }
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        
        mLayout.addView(mCloseButton, params2);
        
        // The page is loaded only after the whole layout is in place.
        mWebView.loadUrl(mURL);

    }

    public void OnBackKeyReleased() {
        try {
            // noticeDialogClose runs on the cocos2d-x GL thread through queueEvent, not on the UI
            // thread. If queuing throws, the exception is swallowed and finish is not reached.
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {
                    noticeDialogClose();
                }
            });
            finish();
        } catch (Exception e) {
        }
    }

    /**
     * This is implemented in native code and is called from the queued runnable above.
     */
    private static native void noticeDialogClose();

    /**
     * The empty body ignores the back key, so the close button is the way to leave.
     */
    @Override
    public void onBackPressed() {
    }
}
