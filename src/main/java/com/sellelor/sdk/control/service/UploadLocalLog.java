/*
 * Packs local log files for upload through QsLogUploaderManager and reports the result to the app.
 * Every public overload ends in the eight-argument uploadLocalLog, which builds a file-name prefix
 * from the device maker and model and a description text with device details, then passes both
 * with the connected box id to the uploader. When the instance itself is the listener,
 * onLogUploadDone stores the result in LoginInfoData and posts a LocalUploadEvent.
 */
package com.sellelor.sdk.control.service;

import android.os.Build;
import android.text.TextUtils;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ZalneTia.LogCatAdapter.CommonBase.CLogCatConfig;
import com.ZalneTia.LogUploader.IQsLogUploaderListener;
import com.ZalneTia.LogUploader.QsLogUploaderManager;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.util.SDKCoreEvents;

import de.greenrobot.event.EventBus;

/**
 * Local log upload tool.
 */
public class UploadLocalLog implements IQsLogUploaderListener {
    private static final String TAG = UploadLocalLog.class.getSimpleName();
    private static final String PREFIX = "QSAndroidControl";
    private static final String SUFFIX = "log";

    private static UploadLocalLog mInstance = null;

    /**
     * Lazily creates one shared instance with double-checked locking.
     */
    public static UploadLocalLog getInstance() {
        if (mInstance == null) {
            synchronized (UploadLocalLog.class) {
                if (mInstance == null) {
                    mInstance = new UploadLocalLog();
                }
            }
        }
        return mInstance;
    }

    /**
     *
     * @param isOnlyControlUpload 是否仅上传接口日志
     * @param productVersion App的版本号
     * @param description 问题描述
     */
    public int uploadLocalLog(boolean isOnlyControlUpload, String productVersion, String description) {
        // Takes user id, mobile and nickname from LoginInfoData at call time and sends an empty
        // email; the uploader's return value is passed back unchanged.
        return uploadLocalLog(isOnlyControlUpload, LoginInfoData.getInstance().getUserId(),
                LoginInfoData.getInstance().getMobile(),
                "", LoginInfoData.getInstance().getNickName(),
                productVersion, description, this);
    }

    /**
     *
     * @param isOnlyControlUpload 是否仅上传接口日志
     * @param userId 用户ID
     * @param phone 用户手机号
     * @param email 用户邮箱
     * @param name 用户名 -- App的用户昵称
     * @param productVersion App版本号
     * @param description 问题描述
     */
    public int uploadLocalLog(boolean isOnlyControlUpload, long userId, String phone, String email, String name, String productVersion, String description) {
        // Uses this instance as listener, so onLogUploadDone handles the result.
        return uploadLocalLog(isOnlyControlUpload, userId, phone, email, name, productVersion, description, this);
    }

    /**
     * Example: maker "Big Maker" and model "Model X 2" with isOnlyControlUpload true give
     * "QSAndroidControl_bigmaker_model_x_2_O"; spaces are removed from the maker but turned into
     * underscores in the model.
     */
    private String getFileNamePrefix(boolean isOnlyControlUpload){
        StringBuffer result = new StringBuffer();
        result.append(PREFIX);
        result.append("_");
        result.append(Build.MANUFACTURER.toLowerCase().replace(" ", ""));
        result.append("_");
        result.append(Build.MODEL.toLowerCase().replace(" ", "_"));
        if(isOnlyControlUpload) result.append("_O");

        return result.toString();
    }
    /**
     * 上传SDK日志
     * @param isOnlyControlUpload 是否仅上传接口日志
     * @param userId 用户ID
     * @param phone 用户手机号
     * @param email 用户邮箱
     * @param name 用户名 -- App的用户昵称
     * @param productVersion App版本号
     * @param description 问题描述
     * @param listener 上传结果的监听器
     */
    public int uploadLocalLog(boolean isOnlyControlUpload, long userId, String phone, String email, String name, String productVersion, String description, IQsLogUploaderListener listener) {
        String mPrefix = getFileNamePrefix(isOnlyControlUpload);
        StringBuffer descriptionDetail = generateDescription(description);

        // Logs are taken from CLogCatConfig.getExternalRootDir() and picked by the prefix and the
        // "log" suffix; the listener passed here, not always this instance, receives the result.
        return QsLogUploaderManager.getInstance().uploadLog(CLogCatConfig.getExternalRootDir(), mPrefix, SUFFIX,
                userId, phone, email, name, productVersion, descriptionDetail.toString(), LoginInfoData.getInstance().getConnectedBoxID(), listener);
    }

    /**
     * Builds the user's text followed by lines for manufacturer, model and OS release, with labels
     * in Chinese (厂商 manufacturer, 型号 model, 系统 system) and each line ended by CRLF.
     */
    private StringBuffer generateDescription(String description){
        StringBuffer descriptionDetail = new StringBuffer();
        // A null or empty description gives an empty first line, so the device lines still start
        // on the second line.
        descriptionDetail.append(TextUtils.isEmpty(description)?"":description);
        descriptionDetail.append("\r\n");
        descriptionDetail.append("厂商:");
        descriptionDetail.append(Build.MANUFACTURER.toLowerCase().replace(" ", ""));
        descriptionDetail.append("\r\n");
        descriptionDetail.append("型号:");
        descriptionDetail.append(Build.MODEL.toLowerCase().replace(" ", "_"));
        descriptionDetail.append("\r\n");
        descriptionDetail.append("系统:");
        descriptionDetail.append(Build.VERSION.RELEASE);
        return descriptionDetail;
    }

    /**
     * Called by the uploader when an upload started through an overload that passes this instance
     * finishes; the result is stored before the event is posted, so the app can read it from
     * LoginInfoData when the event arrives.
     */
    @Override
    public void onLogUploadDone(int result, String desc) {
        //post upload log result event to app
        CLogCatAdapter.i(TAG, "control upload result:"+result+",desc:"+desc);
        LoginInfoData.getInstance().uploadLocalLog(result);
        EventBus.getDefault().post(new SDKCoreEvents.LocalUploadEvent());
    }
}
