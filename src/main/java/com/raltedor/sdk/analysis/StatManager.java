/*
 * Builds the list of analytics back ends from the analysis.json asset and forwards each call to
 * all of them in list order. init reads one JSON object per top-level name. A name whose app_id is
 * non-empty is mapped to a class name, created by reflection, initialised and appended. The other
 * methods loop over that list, so calls made before init, or after a failed parse, reach no back
 * end.
 */
package com.raltedor.sdk.analysis;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.raltedor.sdk.util.AssetsUtils;
import com.raltedor.sdk.util.ReflexUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StatManager {
    /**
     * Static list shared by every method. init appends without clearing it, so a second init adds
     * each back end again.
     */
    private static ArrayList<IStat> mStats = new ArrayList<>();

    public static void init(Context ctx) {
        String analysis = AssetsUtils.getJson(ctx, "analysis.json");

        try {
            JSONObject obj = new JSONObject(analysis);
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
                String name = iterator.next();

                // A missing or non-object entry, or a missing app_id, throws JSONException. The
                // single catch below ends the whole loop, so any names after it are skipped.
                JSONObject config = obj.getJSONObject(name);

                String appId = config.getString("app_id");
                if (!TextUtils.isEmpty(appId)) {
                    IStat stat = getStat(name);
                    if (stat != null) {
                        stat.init(ctx);
                        mStats.add(stat);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the two StatType names map to a class. Any other name returns null, and init skips it.
     */
    private static IStat getStat(String name) {
        String className;
        switch (name) {
            case StatType.UMENG:
                className = "com.raltedor.analysis.UmengStat";
                break;
            case StatType.TALKING_DATA:
                className = "com.raltedor.analysis.TalkingStat";
                break;
            default:
                return null;
        }

        // If the created object is not an IStat, this cast throws ClassCastException.
        return (IStat) ReflexUtils.getObject(className);
    }


    public static void onApplication(Application application) {
        for (int i = 0; i < mStats.size(); i++) {
            mStats.get(i).onApplication(application);
        }
    }

    public static void onCreate(Activity activity) {
        for (int i = 0; i < mStats.size(); i++) {
            mStats.get(i).onCreate(activity);
        }
    }

    public static void onResume(Activity activity) {
        for (int i = 0; i < mStats.size(); i++) {
            mStats.get(i).onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        for (int i = 0; i < mStats.size(); i++) {
            mStats.get(i).onPause(activity);
        }
    }

    public static void onEvent(String eventId,String param){
        for (int i = 0; i < mStats.size(); i++) {
            mStats.get(i).onEvent(eventId,param);
        }
    }

    public static void onBegin(String taskName){
        for (int i = 0; i < mStats.size(); i++) {
            mStats.get(i).onBegin(taskName);
        }
    }

    public static void onCompleted(String taskName){
        for (int i = 0; i < mStats.size(); i++) {
            mStats.get(i).onCompleted(taskName);
        }
    }

    public static void onFailed(String taskName, String cause){
        for (int i = 0; i < mStats.size(); i++) {
            mStats.get(i).onFailed(taskName,cause);
        }
    }
}
