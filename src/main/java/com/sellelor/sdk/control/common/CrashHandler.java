/*
 * Process-wide hook for uncaught exceptions. getInstance returns one lazily created instance, and
 * init records the current default handler and installs this one. Each crash is logged with the
 * thread ID, thread name and stack trace, then passed on to the recorded handler.
 */
package com.sellelor.sdk.control.common;

import android.util.Log;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;


public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private static final String TAG = CrashHandler.class.getSimpleName();
	private static CrashHandler INSTANCE;	
	private Thread.UncaughtExceptionHandler defaultExceptionHandler;
	
	private CrashHandler(){
	}
	
	public static synchronized CrashHandler getInstance(){
		if(INSTANCE==null){
			INSTANCE = new CrashHandler();
		}
		return INSTANCE;
	}
	
	public void init(){
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringBuilder log = new StringBuilder();
		log.append(String.format("uncaughtException 程序挂掉了,Thread id:%s,Thread name:%s\n",thread.getId(),thread.getName()));
		log.append(getThrowableString(ex));
		CLogCatAdapter.d(TAG, log.toString());
		// Passing the crash on keeps the previous handler's behaviour. The self-check stops
		// endless recursion when init ran twice and saved this instance as the previous handler.
		if(defaultExceptionHandler!=null && defaultExceptionHandler!=this){
			defaultExceptionHandler.uncaughtException(thread, ex);
		}
	}
	
	private String getThrowableString(Throwable ex){
		return (ex!=null ? Log.getStackTraceString(ex) : "");
	}
}
