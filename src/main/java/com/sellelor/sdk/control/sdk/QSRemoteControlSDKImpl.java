/*
 * Implements the public SDK on top of QSRemoteControllerSDK and passes SDK events on to registered
 * listeners. Each init call creates a new controller and registers this object on the default
 * EventBus. unInitSdk shuts the controller down, clears the listeners, drops the controller and
 * unregisters. In between, requests are forwarded, and each does nothing, or returns 0, while no
 * controller exists.
 */
package com.sellelor.sdk.control.sdk;

import android.app.Application;
import android.content.Context;

import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.util.LocaleUtils;
import com.sellelor.sdk.control.util.SDKCoreEvents;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class QSRemoteControlSDKImpl implements IQSRemoteControlSDK {
    private QSRemoteControllerSDK mQSRemoteController;
    /**
     * Holds each listener once, because addListener skips null and duplicates. Callbacks must not
     * add or remove listeners: the handlers loop over this ArrayList with for-each, and a change
     * during that loop throws ConcurrentModificationException.
     */
    private ArrayList<QSRemoteControlListener> list = new ArrayList<QSRemoteControlListener>();

    public QSRemoteControlSDKImpl() {
        registerEventBus();
    }

    @Override
    public boolean initSdk(Application context, String subFolderName, QSRemoteControlSDKConstants.Environment env) {
        // Registering again does no harm because registerEventBus checks isRegistered, and it is
        // needed after unInitSdk has unregistered. env must be non-null because getName is called
        // on it, and any controller from an earlier init is replaced without being uninitialized.
        registerEventBus();
        mQSRemoteController = new QSRemoteControllerSDK();
        return mQSRemoteController.initSdk(context, subFolderName, env.getName(), QSRemoteControllerSdkVersion.BUILD);
    }

    @Override
    public boolean initSdkEx(Application context, String logPath, QSRemoteControlSDKConstants.Environment env) {
        // Unlike initSdk, env is not used here; the controller receives logPath instead of a
        // subfolder name.
        registerEventBus();
        mQSRemoteController = new QSRemoteControllerSDK();
        return mQSRemoteController.initSdkEx(context, logPath, QSRemoteControllerSdkVersion.BUILD);
    }

    @Override
    public boolean unInitSdk() {
        // With no controller there is nothing to shut down, so it reports success and leaves the
        // listeners and the EventBus registration as they are.
        if (mQSRemoteController == null) {
            return true;
        }

        boolean ret = mQSRemoteController.unInitSdk();
        removeAll();
        mQSRemoteController = null;
        unRegisterEventBus();
        return ret;
    }

    @Override
    public void setUserId(long userUMSID) {
        if (mQSRemoteController != null) {
            mQSRemoteController.setUserId(userUMSID);
        }
    }

    @Override
    public void addListener(QSRemoteControlListener listener) {
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    @Override
    public void removeListener(QSRemoteControlListener listener) {
        if (listener != null && list.contains(listener)) {
            list.remove(listener);
        }
    }

    @Override
    public void removeAll() {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public int uploadLocalLog() {
        // Returns 0 without uploading when no controller exists.
        if (mQSRemoteController == null) {
            return 0;
        }

        return mQSRemoteController.uploadLocalLog();
    }

    @Override
    public int uploadLocalLog(long userId, String phone, String email, String name) {
        if (mQSRemoteController == null) {
            return 0;
        }

        return mQSRemoteController.uploadLocalLog(userId, phone, email, name);
    }

    @Override
    public void setLanguage(Context context, QSRemoteControlSDKConstants.Language language) {
        if (mQSRemoteController != null) {
            // language must be non-null, because a switch on a null enum throws
            // NullPointerException; the switch only runs when a controller exists.
            switch (language) {
                case ENGLISH:
                    mQSRemoteController.setLanguage(context, LocaleUtils.LOCALE_ENGLISH);
                    break;
                case CHINESE:
                default:
                    mQSRemoteController.setLanguage(context, LocaleUtils.LOCALE_CHINESE);
                    break;
            }
        }
    }

    @Override
    public void joinConference(Context context, JoinConferenceInfo joinConferenceInfo) {
        if (mQSRemoteController != null) {
            if (null != joinConferenceInfo) {
                // Copies name, pcode, mobile and country code into a new JoinConferenceInfoImpl,
                // so later changes to the caller's object do not reach the controller. Box ID and
                // conference ID stay at "" and 0.
                JoinConferenceInfoImpl joinConferenceInfoImpl = new JoinConferenceInfoImpl(joinConferenceInfo.getName(),
                        joinConferenceInfo.getPcode(), joinConferenceInfo.getMobile());
                joinConferenceInfoImpl.setCountryCode(joinConferenceInfo.getCountryCode());
                mQSRemoteController.joinConference(context,joinConferenceInfoImpl);
            } else {
                // A null info is passed on as null rather than replaced by defaults.
                mQSRemoteController.joinConference(context,null);
            }
        }
    }

    @Override
    public void joinConference(Context context) {
        if (mQSRemoteController != null) {
            mQSRemoteController.joinConference(context);
        }
    }

    public void onEventMainThread(SDKCoreEvents.GetServerListEvent event) {

    }

    /**
     * The isRegistered check lets the constructor and both init methods call this repeatedly,
     * since greenrobot EventBus throws if the same subscriber registers twice.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread and passes the event's reason unchanged to each listener in the
     * order they were added.
     */
    public void onEventMainThread(SDKCoreEvents.LeaveCallBackEvent event) {
        if (null != event) {
            for (QSRemoteControlListener listener : list) {
                if (listener != null) {
                    listener.onLeave(event.getLeaveReason());
                }
            }
        }
    }

    public void onEventMainThread(SDKCoreEvents.UploadLocalLogCallBackEvent event) {
        if (null != event) {
            for (QSRemoteControlListener listener : list) {
                if (listener != null) {
                    listener.onUploadLocalLog(event.getState());
                }
            }
        }
    }

    public void onEventMainThread(SDKCoreEvents.JoinConferenceWithBoxIdFailedBackEvent event) {
        if (null != event) {
            for (QSRemoteControlListener listener : list) {
                if (listener != null) {
                    listener.onJoinConferenceWithBoxIdFailed(event.getErrorMessage());
                }
            }
        }
    }
}
