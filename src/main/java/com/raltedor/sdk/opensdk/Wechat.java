/*
 * WeChat login provider built on the WeChat open SDK. init reads wx_appid from the commoncfg.json
 * asset and, when it is present, creates and registers the shared static api object. login then
 * sends an authorisation request through that object. Because api is static, every instance shares
 * it, and the last successful init decides it.
 */
package com.raltedor.sdk.opensdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltedor.sdk.util.AssetsUtils;
import com.raltedor.sdk.util.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class Wechat extends OpenSdkAPI{

    public Wechat(Activity activity) {
        super(activity);
        mOpenType = OpenType.WECHAT;
    }

    public static IWXAPI api;

    @Override
    public void init() {
        //发送前，一定要先初始化api
        String json = AssetsUtils.getJson(mActivity, "commoncfg.json");
        String appId = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            appId = jsonObject.getString("wx_appid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing key or JSON that won't parse leaves appId empty, so init stops here and api
        // keeps whatever value it had before.
        if(TextUtils.isEmpty(appId)){
            LogUtils.w("微信开放平台appid未配置");
            return;
        }
        api = WXAPIFactory.createWXAPI(mActivity, appId, true);
        api.registerApp(appId);
    }

    //发送微信认证请求
    @Override
    public void login() {
        // Without an app id init made no api, and there is nothing to send the request with.
        if (api == null) {
            LogUtils.w("微信开放平台appid未配置");
            return;
        }
        // Without the WeChat app the request can't be handled, so the user gets a toast instead.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mActivity, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";

        api.sendReq(req);
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


}
