/*
 * Lazily holds one process-wide creator and, through it, one QSRemoteControlSDKImpl.
 * getRemoteControlSDK first reads the shared field under the read lock. Only if the field is still
 * null does it call createInstance, which checks again under the write lock, so threads racing on
 * that path create at most one creator.
 */
package com.sellelor.sdk.control.sdk;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class QSRemoteControlCreator {
    private QSRemoteControlSDKImpl mRemoteControllerSDK;
    private static QSRemoteControlCreator mRemoteControlCreator= null;
    private static final ReentrantReadWriteLock f_clInstanceLock = new ReentrantReadWriteLock();

    /**
     * Building a creator builds the SDK implementation, and that constructor registers the
     * implementation on the default EventBus.
     */
    public QSRemoteControlCreator() {
        mRemoteControllerSDK = new QSRemoteControlSDKImpl();
    }

    public static IQSRemoteControlSDK getRemoteControlSDK() {
        QSRemoteControlCreator clInstance = getInstance();
        if (null != clInstance) {
            return clInstance.mRemoteControllerSDK;
        } else {
           clInstance = createInstance();
            if (null != clInstance) {
                return clInstance.mRemoteControllerSDK;
            } else {
                return null;
            }
        }
    }

    private static QSRemoteControlCreator createInstance(){
        QSRemoteControlCreator clInstance = null;
        if (f_clInstanceLock != null) {
            if (mRemoteControlCreator == null) {
                f_clInstanceLock.writeLock().lock();
                // Second check inside the write lock: another thread may have assigned the creator
                // between the unlocked check above and taking the lock.
                if (mRemoteControlCreator == null) {
                    mRemoteControlCreator = new QSRemoteControlCreator();
                }
                clInstance = mRemoteControlCreator;
                f_clInstanceLock.writeLock().unlock();
            } else {
                clInstance = mRemoteControlCreator;
            }
        }

        return clInstance;
    }

    private static QSRemoteControlCreator getInstance() {
        QSRemoteControlCreator clInstance = null;
        f_clInstanceLock.readLock().lock();
        if (mRemoteControlCreator != null) {
            clInstance = mRemoteControlCreator;
        }
        f_clInstanceLock.readLock().unlock();

        return clInstance;
    }
}
