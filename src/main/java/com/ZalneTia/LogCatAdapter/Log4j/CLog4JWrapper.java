/*
 * Writes log messages to a rolling file through log4j. The init method must succeed before any
 * level method writes anything: it goes through internalInit, which fetches the named logger and
 * configures the file output, and it calls unInit on failure so both fields end up null. The five
 * level methods share one guard: both fields must be set and the tag and message must be
 * non-empty, or the call is silently dropped. unInit only clears the two references and leaves the
 * log4j configuration in place.
 */
package com.ZalneTia.LogCatAdapter.Log4j;

import android.content.ContextWrapper;

import com.ZalneTia.LogCatAdapter.ILogCatImpl;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CLog4JWrapper implements ILogCatImpl
{

	//成员变量
	private Logger m_cllogger = null;
    private LogConfigurator m_clLogConfig = null;

    private final static String f_clLoggerName = "QSAppLogs";//配置文件中名称
    private final static String f_clLogName = "Log.log";//日志文件名

    /**
     * Returns false for a null context without touching state, and the context is otherwise
     * unused. Calling init again while already initialized fails in internalInit, and the unInit
     * that follows clears both fields, so logging stops until init is called once more.
     */
    @Override
	public boolean init(ContextWrapper clContext, String clOutputDir)
	{
		boolean bResult = false;
        if (clContext != null)
        {
            bResult = internalInit(clOutputDir);
            if (!bResult)
            {
                unInit();
            }
        }
		return bResult;
	}
    @Override
	public void unInit()
	{
		m_cllogger = null;
        m_clLogConfig = null;
	}
    /**
     * Maps to log4j trace, the lowest level, and writes nothing for an empty tag or message.
     */
    @Override
    public void v(String clTag, String clMessage)
    {
        if ((m_cllogger != null) && (m_clLogConfig != null)
                && (clTag != null) && (!clTag.isEmpty())
                && (clMessage != null) && (!clMessage.isEmpty()))
        {
            // 输出到文件
            m_cllogger.trace(clTag + "-" + clTag + ":" + clMessage);
        }
    }
    @Override
    public void d(String clTag, String clMessage)
    {
        if ((m_cllogger != null) && (m_clLogConfig != null)
                && (clTag != null) && (!clTag.isEmpty())
                && (clMessage != null) && (!clMessage.isEmpty()))
        {
            // 输出到文件
            m_cllogger.debug(clTag + "-" + clTag + ":" + clMessage);
        }
    }
    @Override
    public void i(String clTag, String clMessage)
    {
        if ((m_cllogger != null) && (m_clLogConfig != null)
                && (clTag != null) && (!clTag.isEmpty())
                && (clMessage != null) && (!clMessage.isEmpty()))
        {
            // 输出到文件
            m_cllogger.info(clTag + "-" + clTag + ":" + clMessage);
        }
    }
    @Override
    public void w(String clTag, String clMessage)
    {
        if ((m_cllogger != null) && (m_clLogConfig != null)
                && (clTag != null) && (!clTag.isEmpty())
                && (clMessage != null) && (!clMessage.isEmpty()))
        {
            // 输出到文件
            m_cllogger.warn(clTag + "-" + clTag + ":" + clMessage);
        }
    }
    @Override
    public void e(String clTag, String clMessage)
    {
        if ((m_cllogger != null) && (m_clLogConfig != null)
                && (clTag != null) && (!clTag.isEmpty())
                && (clMessage != null) && (!clMessage.isEmpty()))
        {
            // 输出到文件
            m_cllogger.error(clTag + "-" + clTag + ":" + clMessage);
        }
    }

    /**
     * Refuses a null or empty directory or an existing configuration. The log file is the
     * directory plus a separator plus Log.log, so /sdcard/QSAppLogs becomes
     * /sdcard/QSAppLogs/Log.log.
     */
    private boolean internalInit(String clOutputDir)
    {
        boolean bResult = false;

        if ((clOutputDir != null) && (!clOutputDir.isEmpty())
            && (m_clLogConfig == null) && (m_cllogger == null))
        {
            // Init logger
            m_cllogger = Logger.getLogger(f_clLoggerName);
            if (m_cllogger != null)
            {
                // Init log4j configure
                m_clLogConfig = new LogConfigurator();
                if (m_clLogConfig != null)
                {
                    try
                    {
                        //创建并设置LOG文件
                        m_clLogConfig.setFileName(clOutputDir + File.separator + f_clLogName);
                        // ALL on both the root and the named logger, so every level method, down
                        // to trace, reaches the file.
                        m_clLogConfig.setRootLevel(Level.ALL);
                        m_clLogConfig.setLevel(f_clLoggerName, Level.ALL); //配置文件中的名称
                        // Each line holds the timestamp, the level padded to five characters, the
                        // last two parts of the logger name, the source line number, then the
                        // message.
                        m_clLogConfig.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
                        // Rolls the file over at 2,097,152 bytes (2 * 1024 * 1024) and keeps up to
                        // 25 backup files.
                        m_clLogConfig.setMaxBackupSize(25);
                        m_clLogConfig.setMaxFileSize(2 * 1024 * 1024);//2M
                        // Flushes after each event, so written lines are on disk even if the
                        // process ends abruptly.
                        m_clLogConfig.setImmediateFlush(true);
                        m_clLogConfig.configure();
                        bResult = true;
                    }
                    catch (Exception e)
                    {
                        // Only the configurator is cleared here; the unInit call in init clears
                        // the logger as well.
                        m_clLogConfig = null;
                    }
                }
            }
        }
        return bResult;
    }
}
