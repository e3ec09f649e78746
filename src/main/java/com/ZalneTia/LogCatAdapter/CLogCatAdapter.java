/*
 * A static logging front that forwards to one shared ILogCatImpl instance, created once and held
 * under a read-write lock. init picks CLogService for SERVICE_MODE and CLog4JWrapper otherwise,
 * builds it by reflection and gives it the output directory. That directory is either the external
 * root plus a sub folder, created when missing, or a full path used as given; a second init
 * overload accepts a ready instance instead. v, d and i are filtered by s_level, while w and e go
 * out whenever an instance exists. unInit releases the instance so init can run again, and a
 * message logged with no instance is dropped.
 */
package com.ZalneTia.LogCatAdapter;

import android.content.ContextWrapper;

import com.ZalneTia.LogCatAdapter.CommonBase.CLogCatConfig;
import com.ZalneTia.LogCatAdapter.Log4j.CLog4JWrapper;
import com.ZalneTia.LogCatAdapter.LogService.CLogService;

import java.io.File;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Module：ZalneTia Manager
 * File name： CLogCatAdapter.java
 * Description：日志输出对象
 */
public final class CLogCatAdapter
{
	// 日志模式
	public enum _LOGCAT_MODE_
	{
		SERVICE_MODE,		// 服务模式
		NON_SERVICE_MODE,	// 非服务模式
	}
	
	// 优先级信息
	public static final int			LEVEL_D									= 0;
	public static final int			LEVEL_V									= 1;
	public static final int			LEVEL_I									= 2;
	public static final int			LEVEL_W									= 3;
	public static final int			LEVEL_E									= 4;
	
	/**
	 * Default LEVEL_D is the lowest value, so every level passes until setLevel raises it.
	 */
	private static int				s_level									= LEVEL_D;
	private static String			s_clOutputDir							= null;
    /**
     * Null means not initialized; every read and write of this field goes through
     * f_clInstanceLock.
     */
    private static ILogCatImpl		s_clInstance							= null;
    private static final ReentrantReadWriteLock f_clInstanceLock			= new ReentrantReadWriteLock();
    
    /**
	 * @Methods Name：init
	 * @Description：按指定模式初始化日志组件(日志根目录下的子目录)
	 * @param eMode
	 * @param clContext
	 * @param clSubFolder
	 * @return
	 */
	public static boolean init(_LOGCAT_MODE_ eMode, ContextWrapper clContext, String clSubFolder)
	{
		boolean bRet = false;
		
		// Refuses while an instance exists, so switching mode needs unInit first.
		if (null != clContext && null != clSubFolder && !clSubFolder.isEmpty() && !isInitialized()){
			switch(eMode){
				case SERVICE_MODE:{
					bRet = startService(CLogService.class, clContext, clSubFolder);
				}
				break;
				
				default:{
					// NON_SERVICE_MODE, and any mode other than SERVICE_MODE, uses CLog4JWrapper.
					bRet = startService(CLog4JWrapper.class, clContext, clSubFolder);
				}
				break;
			}
		}
		
		return bRet;
	}
	
	/**
	 * @Methods Name：initEx
	 * @Description：按指定模式初始化日志组件(完整输出路径)
	 * @param eMode
	 * @param clContext
	 * @param clFullPath
	 * @return
	 */
	public static boolean initEx(_LOGCAT_MODE_ eMode, ContextWrapper clContext, String clFullPath)
	{
		boolean bRet = false;
		
		// Unlike init, the full path is taken as is and no directory is checked or created.
		if (null != clContext && null != clFullPath && !clFullPath.isEmpty() && !isInitialized()){
			switch(eMode){
				case SERVICE_MODE:{
					bRet = startServiceEx(CLogService.class, clContext, clFullPath);
				}
				break;
				
				default:{
					bRet = startServiceEx(CLog4JWrapper.class, clContext, clFullPath);
				}
				break;
			}
		}
		
		return bRet;
	}
	
	/**
	 * @Methods Name：init
	 * @Description：使用外部提供的日志实例初始化日志组件
	 * @param clInstance
	 * @param clContext
	 * @param clOutDir
	 * @return
	 */
	public static boolean init(ILogCatImpl clInstance, ContextWrapper clContext, String clOutDir)
    {
		boolean bResult = false;
		
		if (null != clInstance && null != clOutDir && !clOutDir.isEmpty() && !isInitialized()){
			// Recorded before the instance is tried and kept even when its init fails.
			s_clOutputDir = clOutDir;
			
			f_clInstanceLock.writeLock().lock();// 写锁加锁
			
			bResult = false;
			try{
				s_clInstance = clInstance;
				bResult = s_clInstance.init(clContext, s_clOutputDir);
				// A failed or throwing init resets the field, so isInitialized stays false and
				// init may be retried.
				if (!bResult){
					s_clInstance = null;
				}
			}catch(Exception clEx){
				s_clInstance = null;
			}
			
			f_clInstanceLock.writeLock().unlock();// 写锁解锁
		}
		
		return bResult;
    }
    
    /**
	 * @Methods Name：setLevel
	 * @Description：日志输出过滤优先级
	 * @param level
	 */
	public static void setLevel(int level)
	{
		// Values outside LEVEL_D..LEVEL_E are ignored; setLevel(5) keeps the previous level.
		if (level >= LEVEL_D && level <= LEVEL_E){
			s_level = level;
		}
	}
    
    /**
	 * @Methods Name：getLevel
	 * @Description：获取过滤优先级信息
	 * @return
	 */
	public static int getLevel()
	{
		return s_level;
	}
	
	/**
	 * @Methods Name：unInit
	 * @Description：UnInitialize the LogCatAdapter
	 */
	public static void unInit()
	{
		f_clInstanceLock.writeLock().lock();// 写锁加锁
		
		// The finally releases the write lock even if the implementation's unInit throws.
		try{
			if (null != s_clInstance){
				s_clInstance.unInit();
				s_clInstance = null;
			}
		}finally{
			f_clInstanceLock.writeLock().unlock();// 写锁解锁
		}
	}
	
	/**
	 * @Methods Name：v
	 * @Description：Send a VERBOSE log message
	 * @param clTag
	 * @param clMessage
	 */
	public static void v(String clTag, String clMessage)
	{
		// LEVEL_D is 0 and LEVEL_V is 1, so with s_level at LEVEL_V, d messages are dropped but v
		// passes; at LEVEL_I (2) only i, w and e get through.
		if (s_level <= LEVEL_V){
			// The instance is read under the read lock but called after the lock is released.
			ILogCatImpl clInstance = getInstance();
			if (null != clInstance){
				clInstance.v(clTag, clMessage);
			}
		}
	}
	
	/**
	 * @Methods Name：d
	 * @Description：Send a DEBUG log message
	 * @param clTag
	 * @param clMessage
	 */
	public static void d(String clTag, String clMessage)
	{
		if (s_level <= LEVEL_D){
			ILogCatImpl clInstance = getInstance();
			if (null != clInstance){
				clInstance.d(clTag, clMessage);
			}
		}
	}
	
	/**
	 * @Methods Name：i
	 * @Description：Send a INFO log message
	 * @param clTag
	 * @param clMessage
	 */
	public static void i(String clTag, String clMessage)
	{
		if (s_level <= LEVEL_I){
			ILogCatImpl clInstance = getInstance();
			if (null != clInstance){
				clInstance.i(clTag, clMessage);
			}
		}
	}
	
	/**
	 * @Methods Name：w
	 * @Description：Send a WARN log message
	 * @param clTag
	 * @param clMessage
	 */
	public static void w(String clTag, String clMessage)
	{
		// No level check: warnings and errors go out whenever an instance exists, even at LEVEL_E.
		ILogCatImpl clInstance = getInstance();
		if (null != clInstance){
			clInstance.w(clTag, clMessage);
		}
	}
	
	/**
	 * @Methods Name：e
	 * @Description：Send a ERROR log message
	 * @param clTag
	 * @param clMessage
	 */
	public static void e(String clTag, String clMessage)
	{
		ILogCatImpl clInstance = getInstance();
		if (null != clInstance){
			clInstance.e(clTag, clMessage);
		}
	}
	
	/**
	 * @Methods Name：startService
	 * @Description：创建日志实例并输出到日志根目录下的子目录
	 * @param clazzService
	 * @param clContext
	 * @param clSubFolder
	 * @return
	 */
	private static boolean startService(Class<? extends ILogCatImpl> clazzService,
											 ContextWrapper clContext,
											 String clSubFolder)
	{
		boolean bResult = false;
		
		if (!isInitialized() && null != clContext){
			// Null when the directory cannot be made, in which case no instance is created and
			// false is returned.
			s_clOutputDir = makeOutputDir(clSubFolder);
			if (null != s_clOutputDir){
				f_clInstanceLock.writeLock().lock();// 写锁加锁
				
				// Checked again under the write lock, because isInitialized released its read lock
				// before this point.
				if (null == s_clInstance){
					try{
						// Class.newInstance needs an accessible no-argument constructor;
						// reflection failures and exceptions from init land in the catch and leave
						// the field null.
						s_clInstance = clazzService.newInstance();
						if (null != s_clInstance){
							bResult = s_clInstance.init(clContext, s_clOutputDir);
							if (!bResult){
								s_clInstance = null;
							}
						}
					}catch(Exception clEx){
						s_clInstance = null;
					}
				}
				
				f_clInstanceLock.writeLock().unlock();// 写锁解锁
			}
		}
		
		return bResult;
	}
	
	private static boolean startServiceEx(Class<? extends ILogCatImpl> clazzService,
											 ContextWrapper clContext,
											 String clFullPath)
	{
		boolean bResult = false;
		
		if (!isInitialized() && null != clContext){
			s_clOutputDir = clFullPath;
			if (null != s_clOutputDir){
				f_clInstanceLock.writeLock().lock();// 写锁加锁
				
				if (null == s_clInstance){
					try{
						s_clInstance = clazzService.newInstance();
						if (null != s_clInstance){
							bResult = s_clInstance.init(clContext, s_clOutputDir);
							if (!bResult){
								s_clInstance = null;
							}
						}
					}catch(Exception clEx){
						s_clInstance = null;
					}
				}
				
				f_clInstanceLock.writeLock().unlock();// 写锁解锁
			}
		}
		
		return bResult;
	}
	
	/**
	 * @Methods Name：isInitialized
	 * @Description：日志对象是否实例化
	 * @return
	 */
	private static boolean isInitialized()
	{
		boolean bResult = false;
		
		f_clInstanceLock.readLock().lock();// 读锁加锁
		
		if (null != s_clInstance){
			bResult = true;
		}
		
		f_clInstanceLock.readLock().unlock();// 读锁解锁
		
		return bResult;
	}
	
	/**
	 * @Methods Name：getInstance
	 * @Description：获取日志对象操作实例
	 * @return
	 */
	private static ILogCatImpl getInstance()
	{
		ILogCatImpl clInstance = null;
		
		f_clInstanceLock.readLock().lock();// 读锁加锁
		
		if (null != s_clInstance){
			clInstance = s_clInstance;
		}
		
		f_clInstanceLock.readLock().unlock();// 读锁解锁
		
		return clInstance;
	}
	
	/**
	 * @Methods Name：makeOutputDir
	 * @Description：根据日志根目录和子目录决定实际的日志生成目录
	 * @param clSubFolder
	 * @return
	 */
	private static String makeOutputDir(String clSubFolder)
	{
		String clFileDir = null;
		
		if (null != clSubFolder && !clSubFolder.isEmpty() ){
			// Plain concatenation with no separator added, so the root and the sub folder must
			// supply it between them.
			clFileDir = CLogCatConfig.getExternalRootDir() + clSubFolder;
			
			if (!isValidDir(clFileDir)){
				clFileDir = null;
			}
		}
		
		return clFileDir;
	}
	
	/**
	 * @Methods Name：isValidDir
	 * @Description：检测提供的目录是否存在,无则创建
	 * @param clDir
	 * @return
	 */
	private static boolean isValidDir(String clDir)
	{
		boolean bResult = false;
		
		// 目录已存在或可创建
		if (null != clDir && !clDir.isEmpty()){
			File clFileDir = new File(clDir);
			// A path that exists as a regular file fails this test, and mkdirs then returns false
			// for it.
			if (clFileDir.exists() && clFileDir.isDirectory()){
				bResult = true;
			}else/*目录不存在则创建*/{
				// 创建目录
				bResult = clFileDir.mkdirs();
				// mkdirs returns false when it creates nothing, so one retry is made before giving
				// up.
				if (!bResult){
					// 失败时再尝试一次
					bResult = clFileDir.mkdirs();
				}
			}
		}
		
		return bResult;
	}
	
	/**
	 * @Methods Name：getExceptionString
	 * @Description：获取异常的详细堆栈中信息
	 * @param e
	 * @return
	 */
	public static StringBuffer getExceptionString(Throwable e)
	{
		// A null throwable gives an empty buffer; a null message is appended as the text "null",
		// then one tab-indented line is added for each stack frame.
		StringBuffer buf = new StringBuffer(300);
		
		if(e != null){
			buf.append(e.getMessage()).append("\n");
			StackTraceElement[] ste = e.getStackTrace();
			for(int i = 0, cnt = ste.length; i < cnt; ++i){
				buf.append("\t").append(ste[i].toString()).append("\n");
			}
		}
		
		return buf;
	}
		
	/**
	 * Private constructor: the class is used only through its static members.
	 */
	private CLogCatAdapter() {}
}
