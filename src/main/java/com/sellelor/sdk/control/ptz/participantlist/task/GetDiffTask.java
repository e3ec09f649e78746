/*
 * Runs the DiffUtil comparison of an old and a new participant list on a background thread and
 * hands the result to a Handler. The DiffResult goes out as a message whose what is
 * ADJUST_UPDATE_REFRESH and whose obj is the result. The result is dropped if the Activity has
 * gone away, the result is null or no handler was given.
 */
package com.sellelor.sdk.control.ptz.participantlist.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.util.DiffUtil;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sellelor.sdk.control.ptz.participantlist.diffcallback.DiffCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GetDiffTask extends AsyncTask<Void, Integer, DiffUtil.DiffResult> {

    private static final String TAG = GetDiffTask.class.getSimpleName();
    /**
     * The receiving handler tells the diff result apart from its other messages by this what
     * value.
     */
    public static final int ADJUST_UPDATE_REFRESH = 2;
    /**
     * Held weakly so a pending task does not keep a finished Activity alive; it is only checked
     * for being alive, never used.
     */
    private WeakReference<Activity> weakAty;
    private Handler mHandler;
    private List<MultiItemEntity> mNewList;
    ArrayList<MultiItemEntity> mOldList;

    public GetDiffTask(Activity activity, Handler handler, List<MultiItemEntity> newList, ArrayList<MultiItemEntity> oldList) {
        this.weakAty = new WeakReference<>(activity);
        this.mHandler = handler;
        this.mOldList = oldList;
        this.mNewList = newList;
    }

    @Override
    protected void onPreExecute() {
        // 任务启动，可以在这里显示一个对话框，这里简单处理   
    }

    @Override
    protected DiffUtil.DiffResult doInBackground(Void... params) {
        // Passing true asks DiffUtil to detect moved items as well, at extra cost; the old list
        // goes first, as DiffCallBack expects.
        return DiffUtil.calculateDiff(new DiffCallBack(mOldList, mNewList), true);
    }

    @Override
    protected void onPostExecute(DiffUtil.DiffResult taskNewList) {
        // 更新任务
        if (weakAty.get() != null && taskNewList != null && mHandler != null) {
            Message msg = mHandler.obtainMessage(ADJUST_UPDATE_REFRESH);
            msg.obj = taskNewList;
            msg.sendToTarget();
        }
    }

    @Override
    protected void onCancelled() {
        // After cancellation onPostExecute does not run, so no message is sent; only a log line
        // records it.
        super.onCancelled();
        // 任务停止，根据需要处理  
        CLogCatAdapter.i(TAG, "GetDiffTask cancelled");
    }

}
