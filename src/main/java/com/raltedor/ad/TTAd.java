/*
 * Connects the TT ad SDK to the provider framework through a lazily created singleton. Startup
 * runs in a fixed order. First, initAdId copies the unit ids from the assets file into the static
 * TTAdId fields. Then onApplication starts the SDK with TTAdId.APP_ID. Finally, onCreate builds
 * the shared loader and initializes the interstitial, reward, full-screen and express adapters,
 * while the splash adapter is set up on its own through initSplashAd. After that, getAdapter maps
 * each ad type to its adapter singleton, and onResume recovers a reward or full-screen video still
 * marked as showing.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.raltedor.sdk.merge.Provider;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.util.AssetsUtils;
import com.raltedor.sdk.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provider for the TT ad SDK. It reads unit ids from assets, starts the SDK and hands out its
 * singleton adapters.
 */
public class TTAd extends Provider {
    /**
     * Created on the first instance() call and kept for the life of the process, so every later
     * call returns the same object.
     */
    private static TTAd _instance = null;
    /**
     * Set once initSplashAd has run and never reset, so the splash adapter is initialized at most
     * once per TTAd object.
     */
    private boolean splashInitialized = false;

    /**
     * Loader shared by the interstitial, reward, full-screen and express adapters. It is set in
     * onCreate; the splash adapter makes its own.
     */
    public TTAdNative mTTAdNative;

    private TTAd()
    {
        super();
    }

    public static TTAd instance()
    {
        if(_instance == null) _instance = new TTAd();
        return _instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity, Handler handler, ViewGroup group) {
        super.onCreate(savedInstanceState, activity, handler, group);
        // The adapters load through mTTAdNative from init, so it must exist first. Splash starts
        // separately through initSplashAd.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The adapters are created from the fields mActivity and mHandler rather than the activity
        // and handler arguments. getAdapter calls the same instance methods with the same fields.
        TTInterstitial.instance(mActivity).init();
        TTReward.instance(mActivity).init();
        TTFullVideo.instance(mActivity).init();
        TTNativeExpress.instance(mActivity,mHandler).init();
    }

    @Override
    public void onResume() {
        // If a reward or full-screen video is still marked as showing when the activity resumes,
        // it is treated as dismissed and a new load begins.
        if(TTReward.instance(mActivity).showing())
        {
            TTReward.instance(mActivity).onSmashAdDismissed();
            TTReward.instance(mActivity).load();
        }
        if(TTFullVideo.instance(mActivity).showing())
        {
            TTFullVideo.instance(mActivity).onSmashAdDismissed();
            TTFullVideo.instance(mActivity).load();
        }
    }

    /**
     * Pause, destroy, activity results and permission results need no handling for this provider,
     * so these overrides are empty.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void initSplashAd(Activity activity) {
        // This guard makes repeated calls set up the splash adapter only once.
        if (splashInitialized) return;
        splashInitialized = true;
        TTSplash.instance(activity).init();
    }

    @Override
    public BaseAd getAdapter(AdType adType) {
        switch (adType)
        {
            case REWARD_VIDEO:
                return TTReward.instance(mActivity);
            case INTERSTITIAL:
                return TTInterstitial.instance(mActivity);
            case SPLASH:
                // The splash singleton may already exist from initSplashAd with a different
                // activity. The first creation wins, and mActivity here is ignored.
                return TTSplash.instance(mActivity);
            case NATIVE_EXPRESS:
                return TTNativeExpress.instance(mActivity, mHandler);
            case FULL_SCREEN_VIDEO:
                return TTFullVideo.instance(mActivity);
        }
        // Ad types without a case (banner, native) give null.
        return null;
    }

    @Override
    public void onApplication(Application application) {
        super.onApplication(application);

        LogUtils.d("TT广告初始化");
        // This reads TTAdId.APP_ID, so initAdId must have run first.
        TTAdSdk.init(application, TTAdId.APP_ID);
    }

    @Override
    public void initAdId(Context context) {
        // ad.json in assets holds one object per mUnitKey, and that object must carry all six id
        // fields.
        String str = AssetsUtils.getJson(context.getApplicationContext(), "ad.json");

        JSONObject obj = null;
        try
        {
            // The whole file is parsed first. The unit key then picks the object whose six string
            // fields are copied into TTAdId.
            obj = new JSONObject(str);
            obj = obj.getJSONObject(mUnitKey);

            // getString also converts non-string JSON values to text, so a numeric app_id of 5 is
            // stored as "5".
            TTAdId.APP_ID = obj.getString("app_id");
            TTAdId.SPLASH_ID = obj.getString("splash_id");
            TTAdId.INTERSTITIAL_ID = obj.getString("interstitial_id");
            TTAdId.VIDEO_ID = obj.getString("video_id");
            TTAdId.FULL_VIDEO_ID = obj.getString("full_video_id");
            TTAdId.NATIVE_EXPRESS_ID = obj.getString("native_express_id");

            // Only the app, splash, video and interstitial ids are logged. The full-screen and
            // express ids are set but not printed.
            LogUtils.d("TT_APP_ID : " + TTAdId.APP_ID);
            LogUtils.d("TT_SPLASH_ID : " + TTAdId.SPLASH_ID);
            LogUtils.d("TT_VIDEO_ID : " + TTAdId.VIDEO_ID);
            LogUtils.d("TT_INTERSTITIAL_ID : " + TTAdId.INTERSTITIAL_ID);

        } catch (JSONException e) {
            // A missing key stops parsing at that field. Ids assigned before it keep their new
            // values; the rest keep their previous values.
            e.printStackTrace();
        }
    }
}
