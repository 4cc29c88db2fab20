/*
 * These are mutable public statics shared by the whole process. onApplication passes APP_ID to
 * TTAdSdk.init, so it must be filled before then.
 */
package com.raltedor.ad;

/**
 * Unit ids filled in by TTAd.initAdId from ad.json. All start as empty strings.
 */
public class TTAdId {
    public static String APP_ID = "";

    public static String SPLASH_ID = "";

    public static String INTERSTITIAL_ID = "";

    public static String VIDEO_ID = "";

    public static String FULL_VIDEO_ID = "";
    public static String NATIVE_EXPRESS_ID = "";
}
