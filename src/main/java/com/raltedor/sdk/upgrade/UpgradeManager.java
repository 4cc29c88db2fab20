/*
 * Decides whether a newer app version is available. One shared instance reads the upgradecfg URL
 * from commoncfg.json a single time. checkUpgrade fetches that URL with HttpHelp and compares the
 * reply's version with the installed version code. It then answers the callback with either
 * upgrade or cancel.
 */
package com.raltedor.sdk.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.raltedor.sdk.network.HttpHelp;
import com.raltedor.sdk.network.IHttpListener;
import com.raltedor.sdk.util.AppUtils;
import com.raltedor.sdk.util.AssetsUtils;
import com.raltedor.sdk.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

//程序升级管理类
public class UpgradeManager {

    private Context mContext;
    private static UpgradeManager instance;

    private String mUpgradeUrl;


    /**
     * The first caller's context is kept for good, and later calls reuse that instance and ignore
     * their own context.
     */
    public static UpgradeManager instance(Context context) {
        if (instance == null) {
            instance = new UpgradeManager(context);
        }
        return instance;
    }

    private UpgradeManager(Context context) {
        this.mContext = context;
        String json = AssetsUtils.getJson(context, "commoncfg.json");
        try {
            JSONObject jsonObject = new JSONObject(json);
            // If the asset has no upgradecfg key, mUpgradeUrl stays null and every check cancels
            // at once.
            mUpgradeUrl = jsonObject.getString("upgradecfg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //检测升级
    public void checkUpgrade(final ICheckUpgrade upgrade){
        if(TextUtils.isEmpty(mUpgradeUrl)) {
            upgrade.cancel();
            return;
        }
        new HttpHelp(new IHttpListener() {
            @Override
            public void onSuccess(String data) {
                LogUtils.d("data --->"+data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int versionCode = jsonObject.optInt("version",0);
                    LogUtils.d("versionCode --->"+versionCode);
                    int curVersionCode = AppUtils.getVersionCode(mContext);
                    LogUtils.d("curVersionCode --->"+curVersionCode);
                    String downloadUrl = jsonObject.getString("down_url");
                    LogUtils.d("downloadUrl --->"+downloadUrl);
                    if(versionCode<=curVersionCode || TextUtils.isEmpty(downloadUrl) || !downloadUrl.contains("http")){
                        upgrade.cancel();
                    }else{
                        upgrade.upgrade(downloadUrl);
                    }
                } catch (JSONException e) {
                    // A reply that isn't JSON, or one that has no down_url, throws here and is
                    // treated as no upgrade.
                    upgrade.cancel();
                }
            }

            @Override
            public void onFail() {
                upgrade.cancel();
            }
        }).execute(mUpgradeUrl);
    }

}
