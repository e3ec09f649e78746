/*
 * Builds the intents WeChat would send by calling the WeChat SDK's MMessageActV2.send against the
 * app and taking the activity it starts, then runs WXEntryActivity on them. A ShowMessageFromWX
 * request whose extInfo carries a pcode opens MainActivity with that pcode. Auth responses are
 * checked case by case. A matching state shows a wait dialog both when logged out and when logged
 * in. A forged state, and also a user cancel, finish the entry screen, and the forged state shows
 * no dialog.
 */
package com.ralsaren.control.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.share.ShareWX;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** WeChat calling back into the app: the intent WeChat sends, built with the served WeChat SDK's own sender. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** What WeChat sends to this app's .wxapi.WXEntryActivity, carrying the given request or response. */
    static Intent fromWeChat(Bundle payload) {
        // MMessageActV2.send starts an activity on the application, and Robolectric records it
        // there. The assertion makes sure the intent targets this app's WXEntryActivity before it
        // is returned.
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        payload.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG); // as WeChat adds it
        args.bundle = payload;
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showMessageOpensTheMainScreenWithTheMeetingCode() {
        WXAppExtendObject extend = new WXAppExtendObject();
        // The meeting code expected in the main screen's extra comes from the pcode query in this
        // link.
        extend.extInfo = "app://join?pcode=55667788";
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(extend);
        Bundle payload = new Bundle();
        // The request's fields are written into the payload that fromWeChat sends.
        req.toBundle(payload);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(payload)).setup().get();
        Intent main = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("55667788", main.getStringExtra("pcode"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void authResponsesAsCoded() {
        Application app = RuntimeEnvironment.getApplication();
        ShareWX.getInstance(app).sendLoginReq(); // keeps the state WeChat must send back
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        granted.code = "wx-code-1";
        // Copies the saved state into the response, so it matches what the entry screen checks
        // against.
        granted.state = SpfUtil.getInstance(app).getWxState();
        Bundle payload = new Bundle();
        granted.toBundle(payload);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(payload)).setup().get();
        // Running the looper lets posted work show the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // not logged in: the login flow's wait dialog
        assertFalse(entry.isFinishing());

        SpfUtil.getInstance(app).setLogin(true); // logged in: the bind flow's wait dialog
        granted.code = "wx-code-3";
        payload = new Bundle();
        granted.toBundle(payload);
        // After a reset, the latest dialog can only come from this run.
        ShadowDialog.reset();
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(payload)).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clears the login again so that the remaining cases run logged out.
        SpfUtil.getInstance(app).setLogin(false);

        SendAuth.Resp wrongState = new SendAuth.Resp();
        wrongState.errCode = BaseResp.ErrCode.ERR_OK;
        wrongState.code = "wx-code-2";
        // A state that differs from the saved one shows no dialog and finishes the screen.
        wrongState.state = "forged";
        payload = new Bundle();
        wrongState.toBundle(payload);
        ShadowDialog.reset();
        entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(payload)).setup().get();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(entry.isFinishing());

        // A user cancel with no code or state also just finishes the screen.
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        payload = new Bundle();
        cancelled.toBundle(payload);
        entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(payload)).setup().get();
        assertTrue(entry.isFinishing());
    }
}
