/*
 * Static facade the game calls for ads. Nearly every method forwards to a Merge method, and the
 * class keeps no state of its own. The has queries turn Merge's boolean into 1 or 0 and give 0
 * whenever Merge throws, so callers always get a plain int. Lifecycle methods pass Application and
 * Activity events straight through. getNativeData packs the native ad's texts into a JSON string.
 */
package com.raltedor.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.Merge;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.listener.IMergeInitListener;
import com.raltedor.sdk.merge.listener.ISplashListener;
import com.raltedor.sdk.util.LogUtils;

public class AdManager {
    /**
     * The listener only writes to the log; success or failure is not passed on to the game.
     */
    public static void init(Context context) {
        Merge.init(context, new IMergeInitListener() {
            @Override
            public void mergeInitSuccess() {
                LogUtils.d("聚合模块初始化成功");
            }

            @Override
            public void mergeInitFail(MergeError mergeError) {
                LogUtils.d("聚合模块初始化失败--->" + mergeError.getErrorMessage());
            }
        });
    }

    /**
     * Any Exception, runtime ones included, counts as no video ready. hasFullVideo, hasNativeAd
     * and hasNativeExpress follow the same pattern.
     */
    public static int hasReward() {
        try {
            return Merge.hasReward() ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void showReward() {
        Merge.showRewardVideo();
    }

    public static int hasFullVideo() {
        try {
            return Merge.hasFullVideo() ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void showFull() {
        Merge.showFullVideo();
    }

    public static void showInterstitial() {
        Merge.showInterstitial();
    }

    public static void showBanner(int position) {
        Merge.showBanner(position);
    }

    /**
     * Calls the same Merge.hideBanner as hideBanner below, so destroying and hiding behave alike
     * here.
     */
    public static void destroyBanner() {
        Merge.hideBanner();
    }

    public static void hideBanner() {
        Merge.hideBanner();
    }

    public static void showNative(boolean b, int type) {
        Merge.showNative(b, type);
    }

    public static void hideNative() {
        Merge.hideNative();
    }

    public static int hasNativeAd() {
        try {
            return Merge.hasNativeAd() ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * SplashActivity passes its splash_layout as splashView. The listener's onShow and onClose
     * drive what the splash does next.
     */
    public static void showSplash(ISplashListener listener, ViewGroup splashView, Activity activity) {
        Merge.showSplash(listener, splashView, activity);
    }

    /**
     * 聚合
     *
     * @param application
     */
    public static void onApplication(Application application) {
        Merge.onApplication(application);
    }

    /**
     * 聚合
     */
    public static void onCreate(Bundle savedInstanceState, Activity activity, Handler handler, ViewGroup rootViewGroup) {
        Merge.onCreate(savedInstanceState, activity, handler, rootViewGroup);
    }

    /**
     * 聚合
     */
    public static void onDestroy() {
        Merge.onDestroy();
    }

    /**
     * 聚合
     */
    public static void onResume() {
        Merge.onResume();
    }

    /**
     * 聚合
     */
    public static void onPause() {
        Merge.onPause();
    }

    /**
     * 聚合
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Merge.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 聚合
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Merge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //=================================================聚合接口===============================================

    //初始化开屏广告
    public static void initSplashAd(Activity activity) {
        Merge.initSplash(activity);
    }

    //设置广告位的布局大小
    public static void setNative(int width, int height, int screenWidth, int screenHeight) {
        // The ad's own size comes first, then the screen size, in the order Merge.setNative takes
        // them.
        Merge.setNative(width, height, screenWidth, screenHeight);
    }

    public static void setNativeIcon(boolean visible, int x, int y, int width, int height, boolean center) {
        // setNativeIcon, setNativeImage, setNativeTitle, setNativeDesc and setNativeButton pass
        // their arguments in the same order to the Merge setter with the shorter name. Colors
        // travel as strings.
        Merge.setIcon(visible, x, y, width, height, center);
    }

    public static void setNativeImage(boolean visible, int x, int y, int width, int height, boolean center) {
        Merge.setImage(visible, x, y, width, height, center);
    }

    public static void setNativeTitle(boolean visible, int x, int y, int width, int height, int fontSize, String color, boolean center) {
        Merge.setTitle(visible, x, y, width, height, fontSize, color, center);
    }

    public static void setNativeDesc(boolean visible, int x, int y, int width, int height, int fontSize, String color, boolean center) {
        Merge.setDesc(visible, x, y, width, height, fontSize, color, center);
    }

    public static void setNativeButton(boolean visible, int x, int y, int width, int height, int fontSize, String textColor, String bgColor, boolean center) {
        Merge.setButton(visible, x, y, width, height, fontSize, textColor, bgColor, center);
    }

    //获取原生广告信息
    public static String getNativeData() {
        // Needs at least five entries in this order: title, desc, icon URL, image URL, button
        // text. Fewer entries throw ArrayIndexOutOfBoundsException, and a null entry appears as
        // the text null inside quotes. Quotes and backslashes in the texts are escaped.
        String[] data = Merge.getNativeData();

        // The object is built by hand, and the space after the opening brace is still valid JSON.
        // Example: a title Go "now" becomes "title":"Go \"now\"", so the quote does not end the
        // string early.
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        buffer.append(" \"title\":\"").append(escape(data[0])).append("\",");
        buffer.append("\"desc\":\"").append(escape(data[1])).append("\",");
        buffer.append("\"iconUrl\":\"").append(escape(data[2])).append("\",");
        buffer.append("\"imageUrl\":\"").append(escape(data[3])).append("\",");
        buffer.append("\"btnText\":\"").append(escape(data[4])).append("\"");
        buffer.append("}");
        return buffer.toString();
    }

    private static String escape(String text) {
        // Backslashes are doubled first, so the backslash put before each quote is not doubled
        // again. Newlines and other control characters pass through unchanged.
        return text == null ? null : text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    //展示模板广告
    public static void showNativeExpress(int x, int y, boolean isFitWidth, int fixedValue) {
        Merge.showNativeExpress(x, y, isFitWidth, fixedValue);
    }

    public static int hasNativeExpress() {
        try {
            return Merge.hasNativeExpressAd() ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void hideNativeExpress() {
        // Hides through Merge only; NativeExpressHelp's expected status is not changed here.
        Merge.hideNativeExpress();
    }
}
