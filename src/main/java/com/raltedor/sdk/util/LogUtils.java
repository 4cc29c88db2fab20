/*
 * Sends debug and warning messages to logcat under one shared tag.
 */
package com.raltedor.sdk.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "RalteDor";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
