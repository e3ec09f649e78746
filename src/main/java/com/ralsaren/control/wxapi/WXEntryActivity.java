/*
 * Receives WeChat SDK callbacks: onCreate builds the IWXAPI and hands the launching intent to
 * handleIntent, which calls back onReq for requests from WeChat or onResp for responses. A
 * successful response with a non-empty code and a state matching the one saved in SpfUtil goes to
 * the bind path if the user is logged in, or to the login path otherwise, and any other response
 * finishes the activity. A show-message request opens MainActivity with the pcode taken from the
 * message and then finishes.
 */
package com.ralsaren.control.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.ralsaren.control.view.LoadingDialog;
import com.db.dao.DaoLoginData;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXEntryActivity.class.getSimpleName();
    private IWXAPI       api;
    protected LoadingDialog dialog;
    private DaoLoginData mDaoLoginData = null;
    private SpfUtil mSpfUtil = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handleIntent runs before mSpfUtil and mDaoLoginData are assigned, so if it dispatches
        // callbacks at once those fields are still null; onResp reads SpfUtil through getInstance
        // instead.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.handleIntent(getIntent(), this);
        mSpfUtil =  SpfUtil.getInstance(this);
        mDaoLoginData =  DaoLoginData.getInstance(this);
    }

    @Override
    public void onResp(BaseResp resp) {

        CLogCatAdapter.d(TAG, "resp : " + resp.toString());
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //获取IID授权之后的回调
                String code = ((SendAuth.Resp) resp).code;
                String state = ((SendAuth.Resp) resp).state;
                // A missing code, or a state that differs from the saved one, closes the activity
                // without binding or logging in.
                if (!TextUtils.isEmpty(code)
                        && TextUtils.equals(state, SpfUtil.getInstance(TvBoxControl.getContext()).getWxState())) {
                    //根据是否登录分发走 绑定 或 登录
                    if (SpfUtil.getInstance(TvBoxControl.getContext()).getLogin()) {
                        //走绑定流程
                        bindWx(code, state);
                    } else {
                        //走登录流程
                        getExUserInfo(code, state);
                    }
                } else {
                    finish();
                }
                break;
            default:
                // Any error code other than ERR_OK, such as a user cancel, finishes without
                // further handling.
                finish();
                break;
        }
    }

    private void getExUserInfo(String code, String state) {
        showDialog();
    }


    //绑定微信
    private void bindWx(String code, String state) {
        showDialog();
    }

    private void goToGetMsg() {
        System.out.println("goTo Get Msg");
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        System.out.println("goTo Show Msg");

        WXMediaMessage wxMsg = showReq.message;
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
        // The pcode comes from the query string of the extInfo URI; if that parameter is absent it
        // is null, and MainActivity receives a null extra.
        String pcode = Uri.parse(obj.extInfo).getQueryParameter("pcode");

        //启动主界面
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("pcode", pcode);
        startActivity(intent);
        // Finished after the launch, so this entry activity does not stay under MainActivity.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // Request types other than these two are ignored, and the activity stays open.
        switch (req.getType()) {
            case 3: // get message from WeChat
                goToGetMsg();
                break;
            case 4: // show message from WeChat
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }
    /**
     * 显示Dialog
     */
    protected void showDialog() {
        // Created lazily with an empty message and reused; show is skipped when the dialog is
        // already visible.
        if (dialog == null) {
            dialog = new LoadingDialog(this, "");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 取消Dialog
     */
    protected void cancelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
