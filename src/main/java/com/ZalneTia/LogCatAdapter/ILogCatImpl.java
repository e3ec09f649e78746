package com.ZalneTia.LogCatAdapter;

import android.content.ContextWrapper;

/**
 * Module：ZalneTia ILogCatImpl
 * File name： ILogCatImpl.java
 * Description：日志操作接口类定义,提供多种日志组件的可能性 
 */
public interface ILogCatImpl
{
	/**
	 * @Methods Name：init
	 * @Description：Initialize the LogCatAdapter
	 * @param clContext
	 * @param clOutDir
	 * @return
	 */
	public boolean init(ContextWrapper clContext, String clOutDir);
	/**
	 * @Methods Name：unInit
	 * @Description：UnInitialize the LogCatAdapter
	 */
	public void unInit();
	/**
	 * @Methods Name：v
	 * @Description：Send a VERBOSE log message
	 * @param clTag
	 * @param clMessage
	 */
	public void v(String clTag, String clMessage);
	/**
	 * @Methods Name：d
	 * @Description：Send a DEBUG log message
	 * @param clTag
	 * @param clMessage
	 */
	public void d(String clTag, String clMessage);
	/**
	 * @Methods Name：i
	 * @Description：Send a INFO log message
	 * @param clTag
	 * @param clMessage
	 */
	public void i(String clTag, String clMessage);
	/**
	 * @Methods Name：w
	 * @Description：Send a WARN log message
	 * @param clTag
	 * @param clMessage
	 */
	public void w(String clTag, String clMessage);
	/**
	 * @Methods Name：e
	 * @Description：Send a ERROR log message
	 * @param clTag
	 * @param clMessage
	 */
	public void e(String clTag, String clMessage);
}
