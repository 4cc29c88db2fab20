/*
 * Initializes the ByteDance AppLog SDK and reports two ad events through it, all via static
 * methods. init looks up the app id for the running package in the rangers.json asset and gives up
 * when none is found. Otherwise it configures and starts AppLog, then reports a register and a
 * login event. The context saved by init is reused by the event methods, so init must be called
 * before them. The first-ad-shown event is sent once, guarded by a stored flag, while the
 * video-completion event is sent on every call.
 */
package com.raltedor.rangers;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.raltedor.sdk.util.AppUtils;
import com.raltedor.sdk.util.AssetsUtils;
import com.raltedor.sdk.util.LogUtils;
import com.raltedor.sdk.util.SpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Rangers {

    /**
     * Set on every init call, even one that fails the app id check, so the event methods still
     * have a context.
     */
    private static Context sContext;

    /**
     * Storage key for the already-reported flag. The two short event codes below are prefixed with
     * the bracketed package name when they are sent.
     */
    private static String REPORT_FIRST_SHOW_AD = "report_frist_show_ad";
    private static String EVENT_FIRST_SHOW_AD = "fs";
    private static String EVENT_COMPLETE_VIDEO = "cv";

    public static void init(final Context context) {
        sContext = context;
        LogUtils.d("巨量初始化开始");
        String channel = AppUtils.getMetaDataValue(context, "APP_CHANNEL");
        String appId = getAid(context);
        // An empty id means the package has no entry in rangers.json, or the asset could not be
        // parsed, so AppLog is never initialized on this call.
        if (TextUtils.isEmpty(appId)) {
            LogUtils.d("巨量初始化失败  appId 为空");
            return;
        }
        InitConfig config = new InitConfig(appId, channel);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        AppLog.setEnableLog(AppUtils.isInDebug(context));
        AppLog.init(context, config);
        LogUtils.d("巨量初始化完毕");
        // The register and login events are sent with method "none" and success true on every call
        // that passes the id check.
        GameReportHelper.onEventRegister("none", true);
        GameReportHelper.onEventLogin("none", true);
    }


    /**
     * Expects {"rangersIds":[{"packageName":...,"appId":...}, ...]} and returns the appId of the
     * first entry whose packageName equals this app's package. An entry without appId yields
     * empty, as do no match, an empty array and any parse exception; init treats empty as not
     * configured.
     */
    public static String getAid(Context context) {
        String rangersJson = AssetsUtils.getJson(context, "rangers.json");
        String packageName = AppUtils.getPackageName(context);
        try {
            JSONObject json = new JSONObject(rangersJson);
            JSONArray array = json.getJSONArray("rangersIds");
            if (array == null || array.length() == 0) {
                return "";
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject tempJson = array.getJSONObject(i);
                String tempPackageName = tempJson.getString("packageName");
                String tempAppId = tempJson.optString("appId", "");
                if (packageName.equals(tempPackageName)) {
                    return tempAppId;
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    public static void onFristShowAd(){
        // The flag defaults to false and is written only after the event has been sent, so the
        // first call reports and every later call finds true and does nothing.
        boolean hasReport = (boolean) SpUtils.get(sContext, REPORT_FIRST_SHOW_AD, false);
        if (!hasReport) {
            LogUtils.d("巨量事件上报 --> onFristShowAd");
            // The event name is the package in brackets followed by the code, e.g.
            // [com.example.game]fs.
            AppLog.onEventV3("["+AppUtils.getPackageName(sContext)+"]"+EVENT_FIRST_SHOW_AD);
            SpUtils.put(sContext, REPORT_FIRST_SHOW_AD, true);
        }
    }
    /**
     * No once-only flag here: every completed reward video is reported.
     */
    public static  void onCompleteRewardVideo(){
        LogUtils.d("巨量事件上报 --> onCompleteRewardVideo");
        AppLog.onEventV3("["+AppUtils.getPackageName(sContext)+"]"+EVENT_COMPLETE_VIDEO);
    }
}
