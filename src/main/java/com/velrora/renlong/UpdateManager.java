/*
 * Downloads an update APK and hands it to the system installer, reporting to an UpdateCallback.
 * Constructing an UpdateManager makes it the static instance. updateNewVersion then stores the
 * URL, info and force flag on that instance and calls checkUpdateCompleted. downloadPackage
 * streams the file on a new thread into the app's external Downloads folder and posts status
 * messages to updateHandler, which calls the callback; update then opens the saved file.
 */
package com.velrora.renlong;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManager {
	public static final String UPDATE_SAVENAME = "renlong_update.apk";
	private static final int UPDATE_CHECKCOMPLETED = 1;
	private static final int UPDATE_DOWNLOADING = 2;
	private static final int UPDATE_DOWNLOAD_ERROR = 3;
	private static final int UPDATE_DOWNLOAD_COMPLETED = 4;
	private static final int UPDATE_DOWNLOAD_CANCELED = 5;
	/**
	 * This holds the last manager constructed; static callers such as updateNewVersion need one to
	 * have been built first.
	 */
	private static UpdateManager instance = null;
	
	private Context ctx;
	private String savefolder;
	private UpdateCallback callback;
	private int progress;
	private String updateUrl;
	private String updateInfo;
	private Boolean isForce;
	private Boolean isCancel;
	
	public UpdateManager(Context context, UpdateCallback updateCallback) {
		ctx = context;
		isCancel = false;
		callback = updateCallback;
		savefolder = getSaveFolder();
		
		instance = this;
	}
	
	public static UpdateManager getInstance() {
		return instance;
	}
	
	/**
	 * This only stores the data and calls back; nothing is downloaded until downloadPackage is
	 * called.
	 */
	public static void updateNewVersion(String apkUrl, String apkInfo, boolean isForce) {
		instance.updateUrl = apkUrl;
		instance.updateInfo = apkInfo;
		instance.isForce = isForce;
		
		instance.callback.checkUpdateCompleted(instance.isForce, instance.updateInfo);
	}
	
	public String getSaveFolder() {
		return ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
	}
	
	public String getUpdateInfo() {
		return updateInfo;
	}
	
	/**
	 * Expects a finished download under the fixed save name and opens that file with the APK MIME
	 * type.
	 */
	public void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(savefolder, UPDATE_SAVENAME)), "application/vnd.android.package-archive");
		ctx.startActivity(intent);
	}
	
	public void downloadPackage() {
		// Resetting the flag stops a cancel from an earlier download from ending this one.
		isCancel = false;
		new Thread() {
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				int length;
				int count;
				int	numread;
				
				try {
					URL url = new URL(updateUrl);
					conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					
					length = conn.getContentLength();
					is = conn.getInputStream();
					
					File saveDir = new File(savefolder);
					if (!saveDir.exists()) {
						saveDir.mkdirs();
					}
					
					File ApkFile = new File(savefolder, UPDATE_SAVENAME);
					
					// Any earlier file is deleted, so each download starts from an empty file.
					if (ApkFile.exists()) {
						ApkFile.delete();
					}
					
					fos = new FileOutputStream(ApkFile);
					count = 0;
					byte[] buf =  new byte[512];
					boolean loop = true;
					while (loop) {
						numread = is.read(buf);
						// read returns -1 at the end, and Math.max keeps the count from dropping.
						// For example, 250,000 of 1,000,000 bytes gives progress 25. When the
						// server reports no length (-1), progress keeps its last value.
						count = count + Math.max(numread, 0);
						if (length > 0) {
							progress = (int) (((float) count / length) * 100);
						}
						// A progress message goes out for every read, including the final one. The
						// callback reads the shared progress field only when the message is
						// handled, so it can see a later value than the one current at send time.
						updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOADING));
						if (numread <= 0) {
							updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_COMPLETED);
							break;
						}
						fos.write(buf, 0, numread);
						
						// Cancel is checked after each chunk is written, so a chunk already read
						// is still saved. A canceled run sends the canceled message but not the
						// completed one.
						if (isCancel) {
							loop = false;
						}
					}
					
					if (isCancel) {
						updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_CANCELED);
					}
					
					fos.close();
					is.close();
				}
				catch (MalformedURLException e) {
					e.printStackTrace();
					updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, e.getMessage()));
				}
				catch (IOException e) {
					e.printStackTrace();
					updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, e.getMessage()));
				}
				finally {
					// The streams are closed here as well, so they are released when an exception
					// skipped the normal closes.
					try {
						if (fos != null) {
							fos.close();
						}
						if (is != null) {
							is.close();
						}
					}
					catch (IOException e) {
						e.printStackTrace();
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}
	
	public void cancelDownload() {
		isCancel = true;
	}
	
	/**
	 * The handler is created when the manager is constructed, so it binds to that thread's Looper
	 * and every callback runs there.
	 */
	Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_CHECKCOMPLETED:
				break;
			case UPDATE_DOWNLOADING:
				callback.downloadProgressChanged(progress);
				break;
			case UPDATE_DOWNLOAD_ERROR:
				// An error passes the exception message, or "" when there is none, with success
				// set to false.
				callback.downloadCompleted(isForce, false, msg.obj == null ? "" : msg.obj.toString());
				break;
			case UPDATE_DOWNLOAD_COMPLETED:
				callback.downloadCompleted(isForce, true, "");
				break;
			case UPDATE_DOWNLOAD_CANCELED:
				callback.downloadCanceled();
				break;
			default:
				break;
			}
		}
	};
	
	public interface UpdateCallback {
		public void checkUpdateCompleted(Boolean isForce, CharSequence updateInfo);
		public void downloadProgressChanged(int progress);
		public void downloadCompleted(Boolean isForce, Boolean success, CharSequence message);
		public void downloadCanceled();
	}
}
