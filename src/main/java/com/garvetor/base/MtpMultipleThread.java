/*
 * Runs worker threads that call the subclass's threadRun with a type and two parameters, and
 * tracks the live ones in lstThread. Each worker removes itself from the list under the list's
 * lock when threadRun returns or throws. The end methods clear each target's running flag,
 * interrupt it when isCanInterruptByEnd allows, and then join outside the lock so that exiting
 * workers can take it to remove themselves. threadRun sees a stop request through isThreadStop or
 * through the interrupt.
 */
package com.garvetor.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public abstract class MtpMultipleThread {

	private final LinkedList<SingleThread> lstThread = new LinkedList<SingleThread>();

	class SingleThread extends Thread {
		int threadType = 0;
		Object oParam = null;
		long lParam = 0;
		/**
		 * Volatile so that a stop set by another thread is seen by the worker polling
		 * isThreadStop.
		 */
		volatile boolean running = false;

		public void startWork() {
			if (!running) {
				running = true;
				this.start();
			}
		}

		public boolean stopWork() {
			boolean rc = false;
			if (running) {
				rc = true;
				running = false;
			}
			return rc;
		}

		@Override
		public void run() {
			try {
			threadRun(this, threadType, oParam, lParam);
			} finally {
			// Tips : synchronized 确产生结点一定会加上
			synchronized (lstThread) {
				for (SingleThread singleThread : lstThread) {
					// Finds the entry by thread id and removes only this worker's own entry.
					if (singleThread.getId() == Thread.currentThread().getId()) {
						lstThread.remove(singleThread);
						break;
					}
				}
			}
			}
		}
	};

	protected abstract int threadRun(Thread thread, int threadType,
			Object oParam, long lParam);

	public long beginOneThread(int threadType, String name, Object oParam,
			long lParam) {
		SingleThread singleThread = new SingleThread();
		singleThread.oParam = oParam;
		singleThread.lParam = lParam;
		singleThread.threadType = threadType;
		singleThread.setName(name);
		synchronized (lstThread) {
			lstThread.add(singleThread);
			singleThread.startWork();
		}
		// This id is the handle for endOneThread(long).
		return singleThread.getId();
	}

	public int beginSomeThread(int threadType, int threadCount, String name,
			Object oParam, long lParam) {
		for (int index = 0; index < threadCount; ++index) {
			// Names are the prefix plus the index, so "worker" gives worker0, worker1 and so on.
			beginOneThread(threadType, name + Integer.toString(index), oParam,
					lParam);
		}
		return threadCount;
	}

	public void endAllThread() {

		ArrayList<SingleThread> tempList = new ArrayList<SingleThread>();
		synchronized (lstThread) {
			Iterator<SingleThread> iter = lstThread.iterator();
			while (iter.hasNext()) {
				SingleThread singleThread = iter.next();
				if (singleThread.stopWork()) { // 调用退出
					if (isCanInterruptByEnd(singleThread.threadType)) {
						singleThread.interrupt();
					}
				}
				// Every listed thread is joined, including ones already stopped by an earlier
				// call.
				tempList.add(singleThread);
			}
		}

		boolean interrupted = false;
		for (int i = 0; i < tempList.size(); ++i) {
			SingleThread singleThread = tempList.get(i);
			try {
				singleThread.join();
			} catch (InterruptedException ex) {
				interrupted = true;
				// Retries the same join after an interrupt, then restores the caller's interrupt
				// flag once all the threads have ended.
				--i;
			}
		}
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
		return;

	}

	public void endSomeThread(int threadType) {

		ArrayList<SingleThread> tempList = new ArrayList<SingleThread>();
		synchronized (lstThread) {
			Iterator<SingleThread> iter = lstThread.iterator();
			while (iter.hasNext()) {
				SingleThread singleThread = iter.next();

				// Tips：一定要检查是否是指定的
				if (singleThread.threadType == threadType) {
					if (singleThread.stopWork()) { // 调用退出
						if (isCanInterruptByEnd(singleThread.threadType)) {
							singleThread.interrupt();
						}
					}
					// Only threads of this type are joined.
					tempList.add(singleThread);
				}
			}
		}

		boolean interrupted = false;
		for (int i = 0; i < tempList.size(); ++i) {
			SingleThread singleThread = tempList.get(i);
			try {
				singleThread.join();
			} catch (InterruptedException ex) {
				interrupted = true;
				--i;
			}
		}
		if (interrupted) {
			Thread.currentThread().interrupt();
		}

		return;
	}

	public void endOneThread(Thread thread) {
		SingleThread singleThread = (SingleThread) thread;
		if (singleThread != null) {
			boolean needJoin = false;
			synchronized (lstThread) {
				for (SingleThread item : lstThread) {
					if (item == singleThread) {
						// Joins only if this call made the stop; a thread that was already stopped
						// is not waited for.
						if (singleThread.stopWork()) { // 调用退出
							if (isCanInterruptByEnd(singleThread.threadType)) {
								singleThread.interrupt();
							}
							needJoin = true;
						}
						break;
					}
				}// for
			}
			// 在锁外等待：线程结束时需要获取 lstThread 锁
			if (needJoin) {
				// An interrupt here stops the wait and returns.
				try {
					singleThread.join();
				} catch (InterruptedException ex) {
				}
			}
		}
		return;
	}

	/**
	 * Same as endOneThread(Thread), but finds the thread by id instead of by reference.
	 */
	public void endOneThread(long threadId) {
		SingleThread target = null;
		synchronized (lstThread) {
			for (SingleThread singleThread : lstThread) {
				if (singleThread.getId() == threadId) {
					if (singleThread.stopWork()) { // 调用退出
						if (isCanInterruptByEnd(singleThread.threadType)) {
							singleThread.interrupt();
						}
						target = singleThread;
					}
					break;
				}
			}
		}
		// 在锁外等待：线程结束时需要获取 lstThread 锁
		if (target != null) {
			try {
				target.join();
			} catch (InterruptedException ex) {
			}
		}
	}

	public int getThreadCount() {
		synchronized (lstThread) {
			return lstThread.size();
		}
	}

	public int getThreadCount(int threadType) {
		synchronized (lstThread) {
			int count = 0;
			Iterator<SingleThread> iter = lstThread.iterator();
			while (iter.hasNext()) {
				SingleThread singleThread = iter.next();
				if (singleThread.threadType == threadType) {
					count++;
				}
			}
			return count;
		}
	}

	/**
	 * Casts to SingleThread, so it applies to threads started here; it returns true once an end
	 * method has run for that thread.
	 */
	public boolean isThreadStop(Thread thread) {
		SingleThread singleThread = (SingleThread) thread;
		return !singleThread.running;
	}

	/**
	 * Subclasses can override this to keep threads of a type from being interrupted, leaving them
	 * to notice the cleared flag.
	 */
	protected boolean isCanInterruptByEnd(int threadType) {
		return true;
	}
}
