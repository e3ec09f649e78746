/*
 * Process-wide singleton that closes screens held in TvBoxControl's activity list. clearBefore
 * walks a copy of that list, so the loop sees a fixed snapshot even if finishing screens changes
 * the list.
 */
package com.ralsaren.control;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈管理，界面列表由TvBoxControl保存
 */
public class ActivityManager {

    private static ActivityManager mInstance;

    public static synchronized ActivityManager getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityManager();
        }
        return mInstance;
    }

    /**
     * 结束当前（最后加入的）界面之前的所有界面
     */
    public void clearBefore() {
        List<Activity> list = new ArrayList<Activity>(TvBoxControl.getInstance().getActivityList());
        // Stopping at size() - 1 keeps the last-added screen running. With zero or one entries the
        // loop does nothing.
        for (int i = 0; i < list.size() - 1; i++) {
            list.get(i).finish();
        }
    }
}
