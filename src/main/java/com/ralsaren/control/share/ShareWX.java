/*
 * Wraps the WeChat OpenSDK in a process-wide singleton for login and sharing. registerWXApi must
 * run first: until it creates mApi, isWXAppInstalled and sendTextToWXSceneSession return false and
 * sendLoginReq does nothing.
 */
package com.ralsaren.control.share;

import android.content.Context;

import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信登录与分享（WeChat OpenSDK）
 */
public class ShareWX {

    private static ShareWX mInstance;
    private final Context mContext;
    private IWXAPI mApi;

    private ShareWX(Context context) {
        // Keeps the application context so the singleton never holds an Activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized ShareWX getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ShareWX(context);
        }
        return mInstance;
    }

    /**
     * 向微信注册应用
     */
    public void registerWXApi(String appId) {
        // Calling it again replaces the API object with a new one for the given ID.
        mApi = WXAPIFactory.createWXAPI(mContext, appId, true);
        mApi.registerApp(appId);
    }

    public boolean isWXAppInstalled() {
        return mApi != null && mApi.isWXAppInstalled();
    }

    /**
     * 发起微信授权登录；state留存，WXEntryActivity据此核对回应
     */
    public void sendLoginReq() {
        if (mApi == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The random state is stored before the request is sent, so it is in place when the
        // response arrives.
        req.state = UUID.randomUUID().toString();
        SpfUtil.getInstance(mContext).setWxState(req.state);
        mApi.sendReq(req);
    }

    /**
     * 以网页消息分享到微信会话
     */
    public boolean sendTextToWXSceneSession(String title, String message, String url, String thumbUrl) {
        if (mApi == null) {
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = message;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Built from the current time to tell requests apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // Returns the SDK's result of sending, not whether the user completed the share.
        return mApi.sendReq(req);
    }
}
