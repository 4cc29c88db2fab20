// Stand-in for the TT ad SDK's TTAdSdk: init keeps the context and app id; getAdManager gives the
// object whose createAdNative makes the loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public final class TTAdSdk {
    private static final TTAdSdk MANAGER = new TTAdSdk();
    private static Context sContext;
    private static String sAppId;

    private TTAdSdk() {
    }

    public static void init(Context context, String appId) {
        sContext = context;
        sAppId = appId;
        Log.i("TTAdSdk", "init appId=" + appId);
    }

    public static TTAdSdk getAdManager() {
        return MANAGER;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
