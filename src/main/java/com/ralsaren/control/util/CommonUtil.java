/*
 * Forwards most calls to the SDK's CommonUtil of the same name. getEnvironment is the exception:
 * it maps an environment name onto the SDK's Environment enum locally.
 */
package com.ralsaren.control.util;

import android.content.Context;
import android.support.annotation.Nullable;

import com.sellelor.sdk.control.sdk.QSRemoteControlSDKConstants;

/**
 * 应用通用工具
 */
public class CommonUtil {

    /**
     * 检查引用非空，为空时抛出NullPointerException
     */
    public static <T> T checkNotNull(T reference) {
        return com.sellelor.sdk.control.util.CommonUtil.checkNotNull(reference);
    }

    /**
     * 检查引用非空，为空时抛出带错误信息的NullPointerException
     */
    public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
        return com.sellelor.sdk.control.util.CommonUtil.checkNotNull(reference, errorMessage);
    }

    /**
     * 通过错误码得到错误描述
     */
    public static String getErrorMessageWithErrorCode(long errorCode) {
        return com.sellelor.sdk.control.util.CommonUtil.getErrorMessageWithErrorCode(errorCode);
    }

    /**
     * Converts density-independent pixels to pixels through the SDK helper.
     */
    public static int getPixelFromDp(Context context, float dp) {
        return com.sellelor.sdk.control.util.CommonUtil.getPixelFromDp(context, dp);
    }

    /**
     * 获取用户默认的头像
     */
    public static int getDefaultHeadPortraitResource(String userName) {
        return com.sellelor.sdk.control.util.CommonUtil.getDefaultHeadPortraitResource(userName);
    }

    /**
     * 环境名（MainHttp.getENV()）转为SDK环境，未知时为线上环境
     */
    public static QSRemoteControlSDKConstants.Environment getEnvironment(String env) {
        // Linear scan over the enum constants, comparing each getName() with env.
        for (QSRemoteControlSDKConstants.Environment e : QSRemoteControlSDKConstants.Environment.values()) {
            if (e.getName().equals(env)) {
                return e;
            }
        }
        // Any unmatched name, a null env included, falls back to the online environment instead of
        // failing.
        return QSRemoteControlSDKConstants.Environment.ENV_ONLINE;
    }
}
