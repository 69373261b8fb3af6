/*
 * Static helpers that open game screens as new activities from the cocos2d-x context: a notice
 * page, a start video and a web page. They share one Handler that init creates. The notice path
 * sends it message 0, while the video and web paths post runnables through runOnMainThread.
 */
package com.velrora.renlong;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CustomDialog {
    protected static Handler sMainThreadHandler = null;
    private static String mURL = "";
    
    /**
     * Runs r about 100 ms later on the handler's thread. If init has not run yet, r is dropped
     * without notice.
     */
    public static void runOnMainThread(Runnable r) {
        if (sMainThreadHandler != null) {
            sMainThreadHandler.postDelayed(r, 100);
        }
    }
    
    /**
     * The Handler binds to the Looper of the thread that calls init, so init must run first and on
     * that thread; later calls keep the first handler.
     */
    public static void init() {
        if (sMainThreadHandler == null) {
            sMainThreadHandler = new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                    case 0:
                        Intent myIntent = new Intent(Cocos2dxActivity.getContext(), NoticeView.class);
                        myIntent.putExtra("url", mURL);
                        Cocos2dxActivity.getContext().startActivity(myIntent);
                        break;
                    default:
                        break;
                    }
                }
            };
        }
    }
    
    /**
     * The URL goes into a shared static field that is read only when message 0 is handled 300 ms
     * later. Two calls inside that window therefore open two notice screens, both showing the
     * second URL.
     */
    public static void showNoticeDialog(String url) {
        mURL = url;
        sMainThreadHandler.sendEmptyMessageDelayed(0, 300);
    }
    
    public static void playGameStartVideo() {
        runOnMainThread(new Runnable() {
            public void run() { 
                Intent itent = new Intent();
                itent.setClass(Cocos2dxActivity.getContext(), RLVideoActivity.class);
                Cocos2dxActivity.getContext().startActivity(itent);
            }
        });
    }
    
    /**
     * Here url is captured in the runnable, so each call keeps its own value.
     */
    public static void showWebUrl(final String url) {
        runOnMainThread(new Runnable() {
            public void run() { 
                Intent itent = new Intent();
                itent.putExtra("url", url);
                itent.setClass(Cocos2dxActivity.getContext(), WebActivity.class);
                Cocos2dxActivity.getContext().startActivity(itent);
            }
        });
    }
}
