// Stand-in for the Rangers SDK's AppLog: keeps the config, enable-log flag and event names in static fields, and logs them.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    public static Context context;
    public static InitConfig config;
    public static boolean enableLog;
    public static final List<String> events = new ArrayList<>();

    public static void setEnableLog(boolean enabled) {
        enableLog = enabled;
        Log.d("AppLog", "setEnableLog " + enabled);
    }

    public static void init(Context ctx, InitConfig cfg) {
        context = ctx;
        config = cfg;
        Log.d("AppLog", "init aid=" + cfg.aid + " channel=" + cfg.channel
                + " uriConfig=" + cfg.uriConfig + " enablePlay=" + cfg.enablePlay);
    }

    /**
     * Only records and logs the name, unlike the real AppLog, which reports the event.
     */
    public static void onEventV3(String event) {
        events.add(event);
        Log.d("AppLog", "onEventV3 " + event);
    }
}
