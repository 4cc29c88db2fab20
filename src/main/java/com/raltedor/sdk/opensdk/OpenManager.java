/*
 * Keeps a static registry of third-party login providers and routes calls to them. init must run
 * first: it registers a Wechat provider for the activity and initialises every entry. login picks
 * the first provider whose OpenType index matches, and activity results go to all providers.
 */
package com.raltedor.sdk.opensdk;

import android.app.Activity;
import android.content.Intent;

import com.raltedor.sdk.util.LogUtils;

import java.util.ArrayList;

//第三方开放平台管理类
public class OpenManager {

    public static ArrayList<OpenSdkAPI> opensdks = new ArrayList<>();

    public static void init(Activity activity){
        opensdks.add(new Wechat(activity));
        for(OpenSdkAPI openSdkAPI :  opensdks){
            openSdkAPI.init();
        }
    }

    //第三方登录
    public static void login(int openType){
        LogUtils.d("openType --->"+openType);
        for(OpenSdkAPI openSdkAPI :  opensdks){
            // For example, login(1001) reaches WECHAT, while 1002 does nothing because no QQ
            // provider is registered.
            if(openSdkAPI.mOpenType.index()==openType){
                openSdkAPI.login();
                break;
            }
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for(OpenSdkAPI openSdkAPI :  opensdks){
            openSdkAPI.onActivityResult(requestCode,resultCode,data);
        }
    }

}
