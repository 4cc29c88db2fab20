// Stand-in for the TalkingData SDK's TalkingDataGA: keeps app id, channel and events in static fields,
// logs each call, and reads the device id from Settings.Secure.ANDROID_ID.
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalkingDataGA {
    public static Context context;
    public static String appId;
    public static String channel;
    public static final List<String> events = new ArrayList<>();
    public static final List<Map<String, Object>> eventParams = new ArrayList<>();

    /**
     * Only stores and logs, while TalkingData's init starts its data collection.
     */
    public static void init(Context ctx, String id, String chan) {
        context = ctx;
        appId = id;
        channel = chan;
        Log.d("TalkingData", "init appId=" + id + " channel=" + chan);
    }

    public static String getDeviceId(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("TalkingData", "getDeviceId " + id);
        return id;
    }

    public static void onEvent(String eventId, Map<String, Object> map) {
        events.add(eventId);
        eventParams.add(new HashMap<>(map));
        Log.d("TalkingData", "onEvent " + eventId + " " + map);
    }
}
