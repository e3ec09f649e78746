/*
 * Downloads an APK through the system DownloadManager into an external public folder, tracks it,
 * and opens the package installer when it finishes. downloadFile enqueues the request and
 * registers both a completion broadcast receiver and a content observer on the downloads provider.
 * Both of them call queryDownloadStatus, which reports progress to the listener and, on a final
 * state, unregisters both before installing or retrying. The retry counter and the listener are
 * static, so every instance shares them.
 */
package com.ralsaren.control.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.ralsaren.control.ConfApp;
import com.ralsaren.control.R;

import java.io.File;

public class DownloadFile {

	/**
	 * Both are set once, when the class loads, from the application singleton, so every instance
	 * uses the same context and DownloadManager.
	 */
	private static Context mContext = ConfApp.getInstance();
	private static DownloadManager downloadManager = (DownloadManager) ConfApp.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
	/**
	 * Static, so setListener on any instance replaces the listener for all instances.
	 */
	private static OnDownLoadListener listener;
	/**
	 * Id returned by enqueue. It is used to filter broadcasts and queries, and each retry
	 * overwrites it.
	 */
	private long downloadId;
	/**
	 * Kept so that a failed download can be enqueued again with the same arguments.
	 */
	private String mUrlLink, mPathUri, mFileName;
	/**
	 * With a maximum of 3, a download that keeps failing runs 4 times in total before the listener
	 * gets -1. The count is static, so it carries across instances.
	 */
	private static int RETRIES_MAX_NUMBER =3, alreadyRetried;
	private DownloadChangeObserver downloadObserver;

	public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

	public DownloadFile() {
		super();
		// mkdirs also creates any missing parent folders of Util.getDownloadPath.
		initDownloadFolder();
	}

	private void initDownloadFolder() {
		String downloadFolderPath = Util.getDownloadPath();
		File downloadFolder = new File(downloadFolderPath);
		if(!downloadFolder.exists())
			downloadFolder.mkdirs();
	}

	public void downloadFile(String urlLink, String pathUri, String fileName) {
		mFileName = fileName;
		mUrlLink = urlLink;
		mPathUri = pathUri;
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlLink));
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		request.setDestinationInExternalPublicDir(pathUri, fileName);
		request.setMimeType("application/vnd.android.package-archive");
		request.setTitle(mContext.getString(R.string.downloadingControlApp));
		request.setVisibleInDownloadsUi(false);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
		// enqueue returns at once and the download runs in the background. The returned id is the
		// only link to it in later broadcasts and queries.
		downloadId = downloadManager.enqueue(request);

		Log.d("debug00", "urlLink="+urlLink+",pathUri="+pathUri+",fileName="+fileName+",downloadId="+downloadId);
		// The receiver and the observer are registered on every call, retries included. That is
		// why queryDownloadStatus unregisters both before calling this method again.
		mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		downloadObserver = new DownloadChangeObserver(null);
		// notifyForDescendants is true, so a change to any row under the downloads URI triggers a
		// status query, and these queries drive the progress updates.
		mContext.getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("debug00","downloadId="+downloadId+",EXTRA_DOWNLOAD_ID="+intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
			// Completions of other downloads are ignored.
			if (downloadId == intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID))
				queryDownloadStatus();
		}
	};

	private void installNewApp(long downloadId) {
		if(downloadManager != null) {
			// Gives null unless the download finished successfully, and then nothing is launched.
			Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
			if(uri != null){
				Log.d("debug00", "getUriForDownloadedFile="+uri.toString());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK is needed because the activity is started from a context that is not an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				mContext.startActivity(intent);
				ActivityManager.getScreenManager().AppExit(mContext);
			}
		}
	}

	private void queryDownloadStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Log.v("debug00", "downloadId="+downloadId);
		Cursor c =  downloadManager.query(query);
		if(c != null)
			try {
				// A query filtered by one id gives at most one row, so an empty cursor means the
				// download no longer exists and nothing happens.
				if (c.moveToFirst()) {
					int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
					int sizeIndex = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
					int bytesIndex = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
					int size = c.getInt(sizeIndex);
					int bytes = c.getInt(bytesIndex);
					if(listener != null) {
						// The total size is -1 until the server reports it. Putting 100 in its
						// place keeps the listener's maximum positive, so 0 bytes with size -1 is
						// reported as 0 of 100.
						if(size <=0) 
							size = 100;
						Log.v("debug00", "bytesDL="+bytes+",max="+size); 
						listener.OnDownProcess(bytes, size);
					}
					// PAUSED and PENDING fall through to RUNNING, so in all three cases the code
					// only logs and keeps waiting for the next callback.
					switch(status){
					case DownloadManager.STATUS_PAUSED:
						Log.v("debug00", "STATUS_PAUSED downloadId= "+downloadId);
					case DownloadManager.STATUS_PENDING:
						Log.v("debug00", "STATUS_PENDING downloadId= "+downloadId);
					case DownloadManager.STATUS_RUNNING:
						Log.v("debug00", "STATUS_RUNNING downloadId= "+downloadId);
						break;
					case DownloadManager.STATUS_SUCCESSFUL:
						// Resetting the counter gives the next download the full retry budget.
						alreadyRetried = 0;
						// Both callbacks are removed first, so later provider changes do not query
						// a download that has already been handled.
						mContext.unregisterReceiver(receiver);
						mContext.getContentResolver().unregisterContentObserver(downloadObserver);
						installNewApp(downloadId);
						break;
					case DownloadManager.STATUS_FAILED:
						Log.d("debug00", "STATUS_FAILED - error downloadId= "+downloadId+",alreadyRetried="+alreadyRetried);
						mContext.unregisterReceiver(receiver);
						mContext.getContentResolver().unregisterContentObserver(downloadObserver);
						if(alreadyRetried < RETRIES_MAX_NUMBER) {
							alreadyRetried++;
							// The failed entry is removed, and downloadFile then enqueues a fresh
							// one under a new id.
							int newid = downloadManager.remove(downloadId);
							Log.d("debug00", "STATUS_FAILED - error downloadManager.remove= "+newid);
							downloadFile(mUrlLink, mPathUri, mFileName);
						}else {
							// Reset so that a later download starts with the full budget again.
							alreadyRetried = 0;
							int newid = downloadManager.remove(downloadId);
							Log.d("debug00", "STATUS_FAILED - error downloadManager.remove= "+newid);
							if(listener != null)
								listener.OnDownLoadRetriedFailed(-1);
						}
						break;
					} 
				}
			} finally {
				if (c != null) {
					Log.d("debug00", "cursor.close()");
					c.close();
				}
			}
	}

	public interface OnDownLoadListener {
		public void OnDownProcess(int currentValue, int maxValue);
		public void OnDownLoadRetriedFailed(int code);
	}

	public static OnDownLoadListener getListener() {
		return listener;
	}

	public void setListener(OnDownLoadListener listener) {
		DownloadFile.listener = listener;
	}

	/**
	 * Passes every change on the downloads provider to queryDownloadStatus, which gives progress
	 * polling without a timer.
	 */
	class DownloadChangeObserver extends ContentObserver {

		public DownloadChangeObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			Log.d("debug00","selfChange = "+selfChange); 
			queryDownloadStatus();
		}
	}
}
