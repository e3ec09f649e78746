/*
 * Wraps one ReentrantLock and can print a tagged line before and after each acquire or release;
 * getLock returns the lock itself.
 */
package com.garvetor.base;

import java.util.concurrent.locks.ReentrantLock;

public class MtpLogReentrantLock {
	private  final ReentrantLock locker = new ReentrantLock();

	public MtpLogReentrantLock()
	{
		return ;
	}
	public void lock() {
		locker.lock();
	}

	public void unlock() {
		locker.unlock();
	}

	/**
	 * The End line prints only once the lock is held, so a Begin with no End marks a blocked
	 * caller.
	 */
	public void lock(boolean isShowlog, String log) {
		if(isShowlog) System.out.println(log+" Begin Entry Lock.");
		locker.lock();
		if(isShowlog) System.out.println(log+" End Entry Lock.");
	}

	public void unlock(boolean isShowlog, String log) {
		if(isShowlog) System.out.println(log+" Begin Leave Lock.");
		locker.unlock();
		if(isShowlog) System.out.println(log+" End Leave Lock.");
	}

	public ReentrantLock getLock(){
		return this.locker;
	}
};
