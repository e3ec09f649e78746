/*
 * A process-wide singleton that only records the app ID passed to registerQQApi; the context
 * argument is not kept.
 */
package com.ralsaren.control.share;

import android.content.Context;

/**
 * QQ分享入口：只保存注册的应用ID（没有QQ SDK）
 */
public class ShareQQ {

    private static ShareQQ mInstance;
    private String mAppId;

    private ShareQQ(Context context) {
    }

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized ShareQQ getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ShareQQ(context);
        }
        return mInstance;
    }

    public void registerQQApi(String appId) {
        mAppId = appId;
    }
}
