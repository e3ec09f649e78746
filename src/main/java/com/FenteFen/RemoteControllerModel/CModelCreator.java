/*
 * Keeps one process-wide holder of a CRemoteControllerModel, guarded by a read-write lock. init
 * creates the holder and then initializes its model with the context and log path. getRCModel
 * hands that model out while the holder exists. unInit shuts the model down and then drops the
 * holder.
 */
package com.FenteFen.RemoteControllerModel;

import android.content.Context;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class CModelCreator
{
	private static CModelCreator s_clInstance = null;
	private static final ReentrantReadWriteLock f_clInstanceLock = new ReentrantReadWriteLock();

	private CRemoteControllerModel m_clRCModel = new CRemoteControllerModel();

	private CModelCreator()
	{
	}

	public static boolean init(Context clContext, String fullLogPath)
	{
		boolean bResult = false;

		do
		{
			// createInstance returns false when a holder already exists, so a second init without
			// unInit returns false and leaves the model untouched.
			if (!createInstance())
				break;

			CModelCreator clInstance = getInstance();
			if (clInstance == null)
				break;

			if (!clInstance.executeInit(clContext, fullLogPath))
				break;

			bResult = true;
		} while (false);

		return bResult;
	}

	public static void unInit()
	{
		CModelCreator clInstance = getInstance();
		if (clInstance != null)
		{
			clInstance.executeUnInit();
			// The holder is dropped only after the model is uninitialized; from then on getRCModel
			// returns null.
			destroyInstance();
		}
	}

	public static IRemoteControllerModel getRCModel()
	{
		IRemoteControllerModel clResult = null;

		do
		{
			CModelCreator clInstance = getInstance();
			if (clInstance == null)
				break;

			clResult = clInstance.m_clRCModel;
		} while (false);

		return clResult;
	}

	private static boolean createInstance()
	{
		boolean bResult = false;

		do
		{
			if (f_clInstanceLock == null)
				break;

			// This check runs without the lock, so two threads can both pass it; the re-check
			// under the write lock lets only one of them create the holder.
			if (s_clInstance != null)
				break;

			f_clInstanceLock.writeLock().lock();

			do
			{
				// Another thread created the instance in the meantime
				if (s_clInstance != null)
					break;

				s_clInstance = new CModelCreator();
				if (s_clInstance == null)
					break;

				bResult = true;
			} while (false);

			f_clInstanceLock.writeLock().unlock();
		} while (false);

		return bResult;
	}

	private static void destroyInstance()
	{
		if (f_clInstanceLock != null)
		{
			f_clInstanceLock.writeLock().lock();
			s_clInstance = null;
			f_clInstanceLock.writeLock().unlock();
		}
	}

	private static CModelCreator getInstance()
	{
		CModelCreator clResult = null;

		// The read lock lets many callers read at once but waits while a create or destroy holds
		// the write lock.
		f_clInstanceLock.readLock().lock();

		do
		{
			if (s_clInstance != null)
				clResult = s_clInstance;
		} while (false);

		f_clInstanceLock.readLock().unlock();

		return clResult;
	}

	private boolean executeInit(Context clContext, String fullLogPath)
	{
		boolean bResult = false;

		do
		{
			if (m_clRCModel == null)
				break;

			// On failure the holder stays in place, so a retried init fails at createInstance
			// until unInit runs.
			if (!m_clRCModel.init(clContext, fullLogPath))
				break;

			bResult = true;
		} while (false);

		return bResult;
	}

	private void executeUnInit()
	{
		do
		{
			if (m_clRCModel == null)
				break;

			m_clRCModel.unInit();
		} while (false);
	}
}
