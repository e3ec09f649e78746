/*
 * Holds one process-wide creator that owns a CAutoUpdateModel and hands it out as an
 * IAutoUpdateModel. init builds the singleton under the write lock and then initialises the model
 * with the Context. getAutoUpdateModel reads the singleton under the read lock. unInit shuts the
 * model down and then clears the singleton. Calls are meant to run in the order init, then any
 * number of getAutoUpdateModel calls, then unInit; before init or after unInit, getAutoUpdateModel
 * returns null.
 */
package com.FenteFen.AutoUpdate;

import android.content.Context;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class CAutoUpdateModelCreator {

    /**
     * Null until createInstance builds it and null again after destroyInstance; writes happen
     * under the write lock, and getInstance reads it under the read lock.
     */
    private static CAutoUpdateModelCreator s_clInstance = null;
    private static final ReentrantReadWriteLock f_clInstanceLock = new ReentrantReadWriteLock();
    private CAutoUpdateModel m_clAutoUpdateModel = null;

    private CAutoUpdateModelCreator() {
        m_clAutoUpdateModel = new CAutoUpdateModel();
    }

    /**
     * Returns false without initialising the model again when the singleton already exists,
     * because createInstance reports true only for the call that builds it; a second init
     * therefore needs an unInit first.
     */
    public static boolean init(Context clContext) {

        boolean bResult = false;

        if (createInstance()) {
            CAutoUpdateModelCreator clInstance = getInstance();

            if (clInstance != null) {

                bResult = clInstance.executeInit(clContext);
            }
        }

        return bResult;
    }

    public static void unInit() {

        CAutoUpdateModelCreator clInstance = getInstance();

        if (clInstance != null) {

            clInstance.executeUnInit();
            destroyInstance();
        }
    }

    /**
     * Returns null before init, after unInit, or if the model reference is missing, so callers
     * must test the result.
     */
    public static IAutoUpdateModel getAutoUpdateModel() {

        CAutoUpdateModelCreator clInstance = getInstance();

        if (clInstance != null) {
            if (clInstance.m_clAutoUpdateModel != null) {

                return clInstance.m_clAutoUpdateModel;
            }
        }

        return null;
    }

    private static boolean createInstance() {

        boolean bResult = false;

        if (f_clInstanceLock != null) {

            // Checked once without the lock so later calls skip locking, and checked again under
            // the write lock so that two racing callers build only one instance.
            if (s_clInstance == null) {

                f_clInstanceLock.writeLock().lock();

                if (s_clInstance == null) {

                    s_clInstance = new CAutoUpdateModelCreator();

                    if (s_clInstance != null) {

                        bResult = true;
                    }
                }

                f_clInstanceLock.writeLock().unlock();
            }
        }

        return bResult;
    }

    private static void destroyInstance() {

        if (f_clInstanceLock != null) {

            f_clInstanceLock.writeLock().lock();

            s_clInstance = null;

            f_clInstanceLock.writeLock().unlock();
        }
    }

    private static CAutoUpdateModelCreator getInstance() {

        CAutoUpdateModelCreator clInstance = null;

        f_clInstanceLock.readLock().lock();

        if (s_clInstance != null) {

            clInstance = s_clInstance;
        }

        f_clInstanceLock.readLock().unlock();

        return clInstance;
    }

    private boolean executeInit(Context clContext) {

        if (m_clAutoUpdateModel != null) {

            return m_clAutoUpdateModel.init(clContext);
        }

        return false;
    }

    private void executeUnInit() {

        if (m_clAutoUpdateModel != null) {

            m_clAutoUpdateModel.unInit();
        }
    }
}
