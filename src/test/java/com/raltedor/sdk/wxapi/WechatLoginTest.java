/*
 * Checks WeChat login from the script. Platform.login toasts when WeChat is missing and does
 * nothing without an API object. An auth response handed to WXEntryActivity becomes a
 * window.onLoginResult script with success, code and error fields.
 */
package com.raltedor.sdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.raltedor.GameTest;
import com.raltedor.sdk.bridge.Platform;
import com.raltedor.sdk.opensdk.Wechat;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

public class WechatLoginTest extends GameTest {

    /** WeChat answers the app by starting its entry activity; here its SDK hands over resp. */
    private void wechatAnswers(final BaseResp resp) {
        // A dynamic proxy replaces the WeChat API: handleIntent passes resp to the handler given
        // as its second argument. Boolean methods answer true and all others null, so a method
        // returning another primitive would throw NullPointerException.
        Wechat.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("handleIntent")) {
                        ((IWXAPIEventHandler) args[1]).onResp(resp);
                    }
                    return method.getReturnType() == boolean.class ? true : null;
                });
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup();
        runClock(0);
        // The entry activity must finish itself after handing on the answer.
        assertTrue(entry.get().isFinishing());
    }

    @Test
    public void loginWithoutWechatInstalledToastsAndWithoutAnAppIdDoesNothing() {
        startGame();
        Platform.login(1001);
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // as init leaves it when commoncfg.json has no wx_appid
        Wechat.api = null;
        // With no API object, login returns quietly, and the toast count stays at the one from the
        // first call.
        Platform.login(1001);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void wechatsAuthAnswerReachesTheScript() {
        startGame();
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        granted.code = "auth-code-1";
        wechatAnswers(granted);
        assertEquals("window.onLoginResult({\"success\":true,\"errorCode\":0,\"errorMsg\":\"\",\"code\":\"auth-code-1\"});", lastScript());

        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        refused.errStr = "denied";
        wechatAnswers(refused);
        // errorCode carries the raw errCode, -4 for ERR_AUTH_DENIED, and code becomes empty when
        // the response has none.
        assertEquals("window.onLoginResult({\"success\":false,\"errorCode\":-4,\"errorMsg\":\"denied\",\"code\":\"\"});", lastScript());
    }
}
