/*
 * Downloads one APK through the system DownloadManager, polls its progress once a second, and
 * retries a failed or incomplete download a bounded number of times. downloadFile resets the retry
 * count and calls tryToDownloadFile, which enqueues the request, starts manageDownloadProcess and
 * registers a completion receiver. Each poll reports progress to the listener and reschedules
 * itself while the download is pending, paused or running. On success the byte counts and the file
 * on disk are checked before OnDownProcessFinish; failures go through reTryDownLoad until
 * OnDownProcessFail. The listener, DownloadManager and Context are static, so every instance
 * shares them.
 */
package com.FenteFen.AutoUpdate.Util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;

import java.io.File;

public class CDownloadFile {
    private static final String TAG = "DownloadFile";
    /**
     * downloadFile calls OnDownProcessFail on this directly when no DownloadManager is available,
     * so a listener must be set before downloadFile runs.
     */
    private static OnDownProcessListener listener;
    private static DownloadManager downloadManager;
    private static Context m_Context;

    private String mPathUri;
    private String mUrlLink;
    private String mFileName;

    /**
     * Id returned by enqueue for the current attempt, set to 0 when it is removed; polls query by
     * it and the completion receiver compares against it.
     */
    private long mDownloadId;
    private int mFileSize;
    private int mBytesDLSize;

    /**
     * Bound on retries: alreadyRetried goes 0, 1, 2, 3, so one downloadFile call makes at most
     * four attempts before OnDownProcessFail.
     */
    private static int RETRIES_MAX_NUMBER=3;
    private int alreadyRetried=0;
    /**
     * Set by removeCurrentDownloadID and checked on each poll, so a cancelled download stops
     * rescheduling and never reports finish or starts a retry.
     */
    private boolean cancelFlag = false;
    private BroadcastReceiver mCompleteReceiver;

    /**
     * With a null Context the static DownloadManager and Context keep whatever an earlier instance
     * set; if none was ever set, downloadFile reports failure at once.
     */
    public CDownloadFile(Context context){
        if(context!=null) {
            m_Context = context;
            downloadManager = (DownloadManager) m_Context.getSystemService(Context.DOWNLOAD_SERVICE);
        }else{
            CLogCatAdapter.e(TAG,"The context is null and could not init download parameters");
        }
    }
    public interface OnDownProcessListener {
        void OnDownProcess(int bytesSoFar, int totalBytes);
        void OnDownProcessFail();
        void OnDownProcessFinish(Uri Path);
    }

    /**
     * Starts a fresh download. The retry count and the cancel flag are reset, and the download
     * left by a previous call is removed before a new one is enqueued. pathUri is the public
     * directory type passed to setDestinationInExternalPublicDir, and fileName is the path inside
     * it.
     */
    public void downloadFile(String urlLink,String pathUri,String fileName){
        if(downloadManager == null){
            listener.OnDownProcessFail();
            return;
        }
        alreadyRetried=0;
        cancelFlag=false;
        mFileName=fileName;
        mUrlLink=urlLink;
        mPathUri=pathUri;
        downloadManager.remove(mDownloadId);
        mDownloadId=0;
        tryToDownloadFile();
    }

    /**
     * Removes the download from DownloadManager and sets cancelFlag so the next poll stops. It
     * also unregisters the completion receiver so none stays registered.
     */
    public void removeCurrentDownloadID(){
        if(downloadManager == null){
            CLogCatAdapter.d(TAG,"Download manager is null!");
            return;
        }
        downloadManager.remove(mDownloadId);
        mDownloadId=0;
        cancelFlag=true;
        if(mCompleteReceiver!=null) {
            m_Context.unregisterReceiver(mCompleteReceiver);
            mCompleteReceiver=null;
        }
    }


    private void tryToDownloadFile() {
        DownloadManager.Request req = new DownloadManager.Request(
                Uri.parse(mUrlLink)
        );
        // Each attempt starts from zero byte counts, so totals from an earlier attempt cannot pass
        // the size check on success.
        mFileSize =0;
        mBytesDLSize=0;
        req.setDestinationInExternalPublicDir(mPathUri,mFileName);
        // Mark the download as an APK package.
        req.setMimeType("application/vnd.android.package-archive");
        req.setTitle("Update...");
        req.setVisibleInDownloadsUi(false);
        // VISIBILITY_HIDDEN requires the DOWNLOAD_WITHOUT_NOTIFICATION permission; together with
        // setVisibleInDownloadsUi(false), nothing is shown to the user.
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        mDownloadId=downloadManager.enqueue(req);
        CLogCatAdapter.v(TAG,"downloadFile init mDownloadId:"+mDownloadId);
        manageDownloadProcess();

        // A receiver left by an earlier attempt is unregistered first, so each attempt holds only
        // one.
        if(mCompleteReceiver!=null) m_Context.unregisterReceiver(mCompleteReceiver);
        m_Context.registerReceiver(mCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent intent) {
                // Reacts only to the current attempt's id. It unregisters itself and logs; the
                // listener learns of completion from the polling path, not from here.
                if (mDownloadId==intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID)) {
                    Uri downUri=downloadManager.getUriForDownloadedFile(mDownloadId);
                    m_Context.unregisterReceiver(this);
                    mCompleteReceiver=null;
                    if(downUri!=null) {
                        CLogCatAdapter.d(TAG, "ACTION_DOWNLOAD_COMPLETE:path" + downUri.getPath());
                    }else{
                        CLogCatAdapter.d(TAG, "ACTION_DOWNLOAD_COMPLETE:");
                    }
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }
    /**
     * The query runs at once, but the cursor is read one second later on a Handler bound to the
     * calling thread's Looper, so the caller must be on a Looper thread. Each tick that keeps
     * polling calls this method again and so makes a new query.
     */
    private void manageDownloadProcess() {

                DownloadManager.Query q = new DownloadManager.Query();
                // The filter lists every status, so the row comes back whatever state the download
                // is in.
                q.setFilterByStatus(DownloadManager.STATUS_PENDING|DownloadManager.STATUS_PAUSED|DownloadManager.STATUS_RUNNING|DownloadManager.STATUS_SUCCESSFUL|DownloadManager.STATUS_FAILED);
                final Cursor cursor=downloadManager.query(q.setFilterById(mDownloadId));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cursor!=null&&cursor.moveToFirst()) {
                            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            int titleIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
                            int fileSizeIdx =
                                    cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                            int bytesDLIdx = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                            String title = cursor.getString(titleIdx);
                            // COLUMN_TOTAL_SIZE_BYTES is -1 until the total is known, so early
                            // progress callbacks can report a total of -1.
                            int fileSize =  cursor.getInt(fileSizeIdx);
                            int bytesDL =  cursor.getInt(bytesDLIdx);
                            mFileSize = fileSize;
                            mBytesDLSize=bytesDL;
                            if(listener!=null) {
                                listener.OnDownProcess(bytesDL, fileSize);
                            }
                            // Log the download progress.
                            StringBuilder sb=new StringBuilder();
                            sb.append(title).append("\n");
                            sb.append("Downloaded ").append(bytesDL).append(" / ").append(fileSize);
                            CLogCatAdapter.d(TAG, sb.toString());
                            // Display the status; paused and pending fall through to keep polling.
                            switch(status) {
                                case DownloadManager.STATUS_PAUSED:
                                    CLogCatAdapter.d(TAG,"STATUS_PAUSED downloadId= "+mDownloadId);
                                case DownloadManager.STATUS_PENDING:
                                    CLogCatAdapter.d(TAG,"STATUS_PENDING downloadId= "+mDownloadId);

                                case DownloadManager.STATUS_RUNNING:
                                    CLogCatAdapter.d(TAG, "STATUS_RUNNING - good:"
                                            +"-downloadId:"+mDownloadId);
                                    if(cancelFlag){
                                        CLogCatAdapter.d(TAG,"The download process is already stopped!");
                                    }else{
                                        manageDownloadProcess();
                                    }
                                    break;
                                case DownloadManager.STATUS_SUCCESSFUL:
                                    CLogCatAdapter.d(TAG, "STATUS_SUCCESSFUL - done:"+mDownloadId);
                                    if (cancelFlag) {
                                        CLogCatAdapter.d(TAG, "The download process is already stopped!");
                                    } else {
                                        // getUriForDownloadedFile can return a content Uri;
                                        // getRealPath turns it into a file Uri so its path can be
                                        // checked on disk.
                                        Uri uri = CUpdateUtil.getRealPath(m_Context, downloadManager.getUriForDownloadedFile(mDownloadId));
                                        CLogCatAdapter.d(TAG, "mFileSize:" + mFileSize);
                                        CLogCatAdapter.d(TAG, "mBytesDLIdx:" + mBytesDLSize);
                                        if (uri != null) {
                                            // Success is accepted only if some bytes arrived and
                                            // the count reaches the total. For example, 5242880 of
                                            // 5242880 passes, while 0 bytes fails the first test
                                            // and is retried.
                                            if (mBytesDLSize > 0 && mBytesDLSize >= mFileSize) {
                                                File locFile= new File(uri.getPath());
                                                // The file must also exist at the resolved path;
                                                // otherwise the attempt counts as failed and is
                                                // retried.
                                                if(locFile.exists()) {
                                                    listener.OnDownProcessFinish(uri);
                                                }else{
                                                    CLogCatAdapter.e(TAG,"STATUS_SUCCESSFUL fail");
                                                    reTryDownLoad();
                                                }
                                            } else {
                                                CLogCatAdapter.d(TAG, "mFileSize:" + mFileSize);
                                                CLogCatAdapter.d(TAG, "mBytesDLIdx:" + mBytesDLSize);
                                                reTryDownLoad();
                                            }
                                        } else {
                                            CLogCatAdapter.e(TAG, "STATUS_SUCCESSFUL uri null");
                                            reTryDownLoad();
                                        }
                                    }
                                    break;
                                case DownloadManager.STATUS_FAILED:
                                    CLogCatAdapter.e(TAG, "STATUS_FAILED - error downloadId= " + mDownloadId + ",alreadyRetried=" + alreadyRetried);
                                    if(cancelFlag){
                                        CLogCatAdapter.d(TAG,"The download process is already stopped!");
                                    }else{
                                        reTryDownLoad();
                                    }
                                    break;
                            }
                        }
                        // The cursor is closed on every tick. A missing row ends polling with no
                        // callback, since nothing is rescheduled.
                        if (cursor!=null) cursor.close();
                    }
                }, 1000 );
    }

    /**
     * Removes the current attempt from DownloadManager, then either enqueues a new one or, once
     * three retries are used, reports failure. For example, the fourth failure finds
     * alreadyRetried at 3 and calls OnDownProcessFail.
     */
    private void reTryDownLoad(){
        CLogCatAdapter.v(TAG,"reTryDownLoad mDownloadId= "+mDownloadId);
        downloadManager.remove(mDownloadId);
        if(alreadyRetried < RETRIES_MAX_NUMBER) {
            alreadyRetried++;
            tryToDownloadFile();
        }else{
            if(listener!=null) listener.OnDownProcessFail();
        }
    }
    public static OnDownProcessListener getListener() {
        return listener;
    }

    /**
     * Writes the static field, so setting a listener on one instance replaces it for all of them.
     */
    public void setListener(OnDownProcessListener listener) {
        CDownloadFile.listener = listener;
    }
}
