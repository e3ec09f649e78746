/*
 * Public contract of the remote-control SDK: an init call first, then user, language, listeners,
 * log upload and joining a conference, and unInitSdk at the end. QSRemoteControlCreator hands out
 * the implementation.
 */
package com.sellelor.sdk.control.sdk;

import android.app.Application;
import android.content.Context;

public interface IQSRemoteControlSDK {
    boolean initSdk(Application context, String subFolderName, QSRemoteControlSDKConstants.Environment env);

    boolean initSdkEx(Application context, String logPath, QSRemoteControlSDKConstants.Environment env);

    boolean unInitSdk();

    void setUserId(long accountId);

    void setLanguage(Context context, QSRemoteControlSDKConstants.Language language);

    void addListener(QSRemoteControlListener listener);

    void removeListener(QSRemoteControlListener listener);

    void removeAll();

    /**
     * Returns an int status at once; upload results also reach listeners later through
     * onUploadLocalLog.
     */
    int uploadLocalLog();

    int uploadLocalLog(long userId, String phone, String email, String name);

    void joinConference(Context context,JoinConferenceInfo info);

    void joinConference(Context context);
}
