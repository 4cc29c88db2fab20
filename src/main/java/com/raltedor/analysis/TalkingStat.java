/*
 * Forwards the analytics calls of the IStat interface to the TalkingData game SDK. init reads the
 * app id from the analysis.json asset into TalkingStatId.APP_ID. onApplication later passes that
 * id and the manifest channel to TalkingDataGA.init, so init must run first or the SDK is started
 * with the empty default id. Custom events arrive as a JSON array string and are flattened into a
 * key/value map. Mission begin, complete and fail calls go straight to TDGAMission, and the
 * activity lifecycle hooks do nothing.
 */
package com.raltedor.analysis;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.raltedor.sdk.analysis.IStat;
import com.raltedor.sdk.util.AppUtils;
import com.raltedor.sdk.util.AssetsUtils;
import com.raltedor.sdk.util.LogUtils;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkingStat implements IStat {

    @Override
    public void init(Context context) {
        String analysisJson = AssetsUtils.getJson(context, "analysis.json");
        try {
            JSONObject json = new JSONObject(analysisJson);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // The key scan stops at the first talking_data entry. If no such key exists, the
                // loop ends and APP_ID keeps its previous value.
                if ("talking_data".equals(key)) {
                    TalkingStatId.APP_ID = json.getJSONObject(key).getString("app_id");
                    return;
                }
            }

        } catch (JSONException e) {
            // Errors are only printed, so malformed JSON or a missing app_id leaves APP_ID
            // unchanged instead of stopping the app.
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(String eventId, String eventValue) {
        LogUtils.d("TalkingData onEvent --- key:" + eventId + "   params:" + eventValue);
        // Both arguments must be non-null; an empty id or payload means nothing is reported.
        if (eventId.isEmpty() || eventValue.isEmpty()) {
            return;
        }
        try {
            Map<String, Object> map = new HashMap<>();
            // eventValue must be a JSON array of objects that each hold eventKey and eventValue
            // strings, e.g. [{"eventKey":"level","eventValue":"3"}] becomes the map {level=3}. A
            // repeated eventKey keeps its last value, and one malformed entry aborts the whole
            // event before anything is sent.
            JSONArray jsonArray = new JSONArray(eventValue);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject event = jsonArray.getJSONObject(i);
                String key = event.getString("eventKey");
                String value = event.getString("eventValue");
                LogUtils.d("key:" + key + "   value:" + value);
                map.put(key, value);
            }
            TalkingDataGA.onEvent(eventId, map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBegin(String missionId) {
        LogUtils.d("TalkingData onBegin   missionId:" + missionId);
        if (missionId.isEmpty()) {
            return;
        }
        TDGAMission.onBegin(missionId);
    }

    @Override
    public void onCompleted(String missionId) {
        LogUtils.d("TalkingData onCompleted   missionId:" + missionId);
        if (missionId.isEmpty()) {
            return;
        }
        TDGAMission.onCompleted(missionId);
    }

    @Override
    public void onFailed(String missionId, String cause) {
        LogUtils.d("TalkingData onFailed   missionId:" + missionId + "    cause:" + cause);
        if (missionId.isEmpty()) {
            return;
        }
        TDGAMission.onFailed(missionId, (cause.isEmpty() ? "" : cause));
    }

    @Override
    public void onApplication(Application app) {
        // The channel comes from the APP_CHANNEL manifest meta-data, while APP_ID must already
        // hold the value that init read.
        String channel = AppUtils.getMetaDataValue(app, "APP_CHANNEL");
        LogUtils.d("talking appid:" + TalkingStatId.APP_ID);
        LogUtils.d("channel:" + channel);
        TalkingDataGA.init(app, TalkingStatId.APP_ID, channel);
        // The TalkingData device id doubles as the account id, so each device reports as its own
        // account.
        String targetID = TalkingDataGA.getDeviceId(app);
        LogUtils.d("talkingdata deviceId --->" + targetID);

        // Every profile field below is set to the same fixed value on every device.
        TDGAAccount account = TDGAAccount.setAccount(targetID);
        account.setLevel(1);
        account.setGameServer("艾欧尼亚");
        account.setAccountName("风卷残云");
        account.setAccountType(TDGAAccount.AccountType.QQ);
        account.setAge(18);
        account.setGender(TDGAAccount.Gender.MALE);
    }

    /**
     * Left empty: this backend reports nothing on activity lifecycle changes.
     */
    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {

    }
}
