/*
 * Receives results from the WeChat open SDK: every incoming intent is passed to Wechat.api, which
 * calls back onReq or onResp here. Only login (SendAuth) responses become a LoginResponse for
 * BridgeMethod, and the activity finishes after any response.
 */
package com.raltedor.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltedor.sdk.bridge.BridgeMethod;
import com.raltedor.sdk.opensdk.Wechat;
import com.raltedor.sdk.opensdk.model.LoginResponse;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

//微信回调入口，将登录结果回传给脚本
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Wechat.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when this activity is reused for a new result.
        setIntent(intent);
        Wechat.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            LoginResponse response = new LoginResponse();
            // success is true only for ERR_OK, and errorCode keeps the raw code either way.
            response.success = resp.errCode == BaseResp.ErrCode.ERR_OK;
            response.errorCode = resp.errCode;
            // A null errStr or code leaves the response's own default for that field.
            if (resp.errStr != null) {
                response.errorMessage = resp.errStr;
            }
            if (((SendAuth.Resp) resp).code != null) {
                response.code = ((SendAuth.Resp) resp).code;
            }
            BridgeMethod.onLoginResult(response);
        }
        finish();
    }
}
