/*
 * Logs any exception that no thread catches, then passes it on to whichever default handler was
 * installed before. init must be called to install it. The single instance is created lazily under
 * the class lock.
 */
package com.ralsaren.control.common;

import android.util.Log;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;

/**
 * @description 捕获程序未被捕获的异常
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();

    private static CrashHandler INSTANCE;

    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    private CrashHandler() {}

    public static synchronized CrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    public void init() {
        // Saved before it is replaced, so uncaughtException can forward to it and the platform's
        // usual crash handling still runs.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        CLogCatAdapter.d(TAG, String.format("uncaughtException 程序挂掉了,Thread id:%s,Thread name:%s\n%s",
                thread.getId(), thread.getName(), getThrowableString(throwable)));
        // A second init call would save this handler as the previous one. The self check stops
        // that case from recursing forever.
        if (defaultExceptionHandler != null && defaultExceptionHandler != this) {
            defaultExceptionHandler.uncaughtException(thread, throwable);
        }
    }

    private String getThrowableString(Throwable tx) {
        return tx != null ? Log.getStackTraceString(tx) : "";
    }
}
