// Stand-in for the Umeng SDK's MobclickAgent: records page mode, events and resume/pause calls, and logs them.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO }

    /**
     * Calls are only recorded in these fields and logged, while Umeng sends them to its service.
     */
    public static PageMode pageMode;
    public static final List<String> events = new ArrayList<>();
    public static final List<Map<String, Object>> eventParams = new ArrayList<>();
    public static final List<Context> resumed = new ArrayList<>();
    public static final List<Context> paused = new ArrayList<>();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        Log.d("Umeng", "setPageCollectionMode " + mode);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        events.add(eventId);
        eventParams.add(new HashMap<>(map));
        Log.d("Umeng", "onEventObject " + eventId + " " + map);
    }

    public static void onResume(Context context) {
        resumed.add(context);
        Log.d("Umeng", "onResume " + context);
    }

    public static void onPause(Context context) {
        paused.add(context);
        Log.d("Umeng", "onPause " + context);
    }
}
