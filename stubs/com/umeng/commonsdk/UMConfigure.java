// Stand-in for the Umeng SDK's UMConfigure: keeps the init settings in static fields and logs each call.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static Context context;
    public static String appKey;
    public static String channel;
    public static int deviceType;
    public static String pushSecret;
    public static boolean logEnabled;
    public static boolean processEvent;

    /**
     * Only stores and logs, while Umeng's init starts its SDK.
     */
    public static void init(Context ctx, String key, String chan, int type, String secret) {
        context = ctx;
        appKey = key;
        channel = chan;
        deviceType = type;
        pushSecret = secret;
        Log.d("Umeng", "init appKey=" + key + " channel=" + chan + " deviceType=" + type);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        Log.d("Umeng", "setLogEnabled " + enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
        Log.d("Umeng", "setProcessEvent " + enabled);
    }
}
