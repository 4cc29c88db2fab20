/*
 * Forwards the analytics calls of the IStat interface to the Umeng SDKs. init stores the context
 * and reads the app key from the umeng entry of analysis.json into UmengStatId.APP_ID.
 * onApplication then configures UMConfigure with that key and the manifest channel, so init must
 * come first. Events given as a JSON array string become a key/value map for MobclickAgent, and
 * missions map to UMGameAgent level start, finish and fail. Activity resume and pause are
 * forwarded to MobclickAgent.
 */
package com.raltedor.analysis;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.raltedor.sdk.analysis.IStat;
import com.raltedor.sdk.util.AppUtils;
import com.raltedor.sdk.util.AssetsUtils;
import com.raltedor.sdk.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UmengStat implements IStat {

    /**
     * Context passed to MobclickAgent in onEvent. init sets it and onApplication replaces it with
     * the Application; it is null until one of them has run.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
        String analysisJson = AssetsUtils.getJson(context, "analysis.json");
        try {
            JSONObject json = new JSONObject(analysisJson);
            // Only the first umeng key counts. If it is absent, or its app_id is missing, APP_ID
            // keeps its previous value and the JSONException is just printed.
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if ("umeng".equals(key)) {
                    UmengStatId.APP_ID = json.getJSONObject(key).getString("app_id");
                    return;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(String eventId, String eventValue) {
        LogUtils.d("Umeng onEvent --- key:" + eventId + "   params:" + eventValue);

        // Non-null arguments are required; an empty id or payload skips reporting.
        if (eventId.isEmpty() || eventValue.isEmpty()) {
            return;
        }
        try {
            Map<String, Object> map = new HashMap<>();
            // The payload format is the same as for TalkingStat: a JSON array of {eventKey,
            // eventValue} objects, e.g. [{"eventKey":"stage","eventValue":"2"}] becomes {stage=2}.
            // A duplicate key keeps its last value, and any malformed entry drops the whole event.
            JSONArray jsonArray = new JSONArray(eventValue);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject event = jsonArray.getJSONObject(i);
                String key = event.getString("eventKey");
                String value = event.getString("eventValue");
                LogUtils.d("key:" + key + "   value:" + value);
                map.put(key, value);
            }
            // Depends on mContext, so init or onApplication must already have run.
            MobclickAgent.onEventObject(mContext, eventId, map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBegin(String missionId) {
        LogUtils.d("Umeng startLevel   missionId:" + missionId);
        if (missionId.isEmpty()) {
            return;
        }
        UMGameAgent.startLevel(missionId);
    }

    @Override
    public void onCompleted(String missionId) {
        LogUtils.d("Umeng finishLevel   missionId:" + missionId);
        if (missionId.isEmpty()) {
            return;
        }
        UMGameAgent.finishLevel(missionId);
    }

    @Override
    public void onFailed(String missionId, String cause) {
        // The cause is only logged here; failLevel receives just the mission id.
        LogUtils.d("Umeng failLevel   missionId:" + missionId);
        if (missionId.isEmpty()) {
            return;
        }
        UMGameAgent.failLevel(missionId);
    }

    @Override
    public void onApplication(Application app) {
        // The Application replaces the context from init, so events are sent with the application
        // context from here on.
        mContext = app;
        String channel = AppUtils.getMetaDataValue(app, "APP_CHANNEL");
        // APP_ID must already be filled by init, otherwise the default value is passed to
        // UMConfigure.init.
        LogUtils.d("umeng app key:" + UmengStatId.APP_ID);
        LogUtils.d("channel:" + channel);
        UMConfigure.init(app, UmengStatId.APP_ID, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        //UMConfigure.setLogEnabled用于开启日志的调试模式。不建议APP在上线时开启日志功能
        UMConfigure.setLogEnabled(AppUtils.isInDebug(app));
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
    }

    /**
     * Called with the current activity; each call should be matched by onPause for the same
     * activity.
     */
    @Override
    public void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    /**
     * Left empty: the Umeng session work is done in onResume and onPause instead.
     */
    @Override
    public void onCreate(Activity activity) {

    }
}
