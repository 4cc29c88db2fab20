/*
 * Holds two static fields for the native express ad: expectAdStatus, which showNativeExpress sets
 * to SHOWING and hideNativeExpress sets back to CLOSE_END, and isShowing. Both are static, so the
 * singleton instance carries no state of its own.
 */
package com.raltedor.sdk.bridge;

import com.raltedor.sdk.merge.enumm.AdStatus;

public class NativeExpressHelp {
    private static NativeExpressHelp _instance;

    public static NativeExpressHelp instance() {
        if (_instance == null) {
            _instance = new NativeExpressHelp();
        }
        return _instance;
    }

    private NativeExpressHelp() {
    }

    public static AdStatus expectAdStatus = AdStatus.CLOSE_END;
    public static boolean isShowing = false;

    public static void showNativeExpress() {
        expectAdStatus = AdStatus.SHOWING;
    }

    public static void hideNativeExpress() {
        expectAdStatus = AdStatus.CLOSE_END;
    }
}
