/*
 * Passes each log level on to android.util.Log, but only between a successful init and unInit.
 * Before init and after unInit, every call is silently dropped.
 */
package com.ZalneTia.LogCatAdapter.LogService;

import android.content.ContextWrapper;
import android.util.Log;

import com.ZalneTia.LogCatAdapter.ILogCatImpl;

/**
 * Logger of SERVICE_MODE: writes to the system log while initialised.
 */
public class CLogService implements ILogCatImpl
{
	private boolean m_bInited = false;

	@Override
	public boolean init(ContextWrapper clContext, String clOutDir)
	{
		// Only a non-null context makes the logger ready. clOutDir is not used, because this mode
		// writes to the system log rather than to a file.
		m_bInited = (null != clContext);
		return m_bInited;
	}
	@Override
	public void unInit()
	{
		m_bInited = false;
	}
	@Override
	public void v(String clTag, String clMessage)
	{
		if (m_bInited) Log.v(clTag, clMessage);
	}
	@Override
	public void d(String clTag, String clMessage)
	{
		if (m_bInited) Log.d(clTag, clMessage);
	}
	@Override
	public void i(String clTag, String clMessage)
	{
		if (m_bInited) Log.i(clTag, clMessage);
	}
	@Override
	public void w(String clTag, String clMessage)
	{
		if (m_bInited) Log.w(clTag, clMessage);
	}
	@Override
	public void e(String clTag, String clMessage)
	{
		if (m_bInited) Log.e(clTag, clMessage);
	}
}
