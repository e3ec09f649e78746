/*
 * Writes analytics events to the log through CLogCatAdapter, but only after
 * isAnalyticsSupport(true); until then the reporting calls do nothing. onEventValueBegin stores
 * one static start time, which the next onEventValueEnd turns into the logged duration and then
 * clears. Because that start time is shared, two measurements that overlap overwrite each other's
 * start.
 */
package com.FenteFen.QSShareDefinition.ShareAnalytics;

import android.content.Context;

import com.FenteFen.QSShareDefinition.ShareAnalytics.UMengEvent.CUMengEventBase;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;

/**
 * Usage statistics. No statistics service is linked into this build, so the events are written to
 * the log while analytics is supported; onEventValueBegin/onEventValueEnd measure a step's time.
 */
public class CUmengAnalyticsModel {
    private static final String TAG = "CUmengAnalyticsModel";

    private static boolean s_bSupport = false;
    /**
     * 0 means no measurement is running, and onEventValueEnd then uses the event's own duration.
     */
    private static long s_lBeginTime = 0;

    public static void isAnalyticsSupport(boolean bSupport) {
        s_bSupport = bSupport;
    }

    public static void initStatService(Context clContext, boolean bDebug, boolean bCatchException) {
        if (s_bSupport) {
            CLogCatAdapter.i(TAG, "initStatService debug=" + bDebug + " catchException=" + bCatchException);
        }
    }

    public static void onEventValue(Context clContext, CUMengEventBase clEvent) {
        if (s_bSupport && null != clEvent) {
            CLogCatAdapter.i(TAG, "event " + clEvent.getClass().getSimpleName() + " result=" + clEvent.getResult() + " duration=" + clEvent.getDuration());
        }
    }

    public static void onEventValueBegin() {
        s_lBeginTime = System.currentTimeMillis();
    }

    /**
     * Posts the event with the time passed since onEventValueBegin as its duration.
     */
    public static void onEventValueEnd(Context clContext, CUMengEventBase clEvent) {
        if (s_bSupport && null != clEvent) {
            // Example: a begin at 1000 ms and an end at 1350 ms log duration=350. Without an
            // earlier begin, the duration passed to the event's constructor is logged.
            long lDuration = (s_lBeginTime > 0) ? System.currentTimeMillis() - s_lBeginTime : clEvent.getDuration();
            CLogCatAdapter.i(TAG, "event " + clEvent.getClass().getSimpleName() + " result=" + clEvent.getResult() + " duration=" + lDuration);
        }
        // The start time is cleared even when nothing was logged, so an old start never times a
        // later event.
        s_lBeginTime = 0;
    }

    public static void onResume(Context clContext) {
        if (s_bSupport) {
            // clContext must not be null while support is on, because its class name is read.
            CLogCatAdapter.d(TAG, "onResume " + clContext.getClass().getSimpleName());
        }
    }

    public static void onPause(Context clContext) {
        if (s_bSupport) {
            CLogCatAdapter.d(TAG, "onPause " + clContext.getClass().getSimpleName());
        }
    }
}
