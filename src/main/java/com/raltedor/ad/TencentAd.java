/*
 * Acts as the Tencent (GDT) provider for the merge layer, a lazily created single instance.
 * onApplication initializes the SDK with APP_ID, which initAdId loads from the assets file
 * ad.json; onCreate then initializes every format adapter except splash, which initSplashAd sets
 * up at most once. getAdapter maps each AdType to its shared adapter. onResume closes out reward
 * and full-screen videos that are still marked as showing.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.Provider;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.util.AssetsUtils;
import com.raltedor.sdk.util.LogUtils;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentAd extends Provider {
    private static TencentAd _instance = null;
    /**
     * Set by the first initSplashAd call; it keeps the splash adapter from being initialized
     * twice.
     */
    private boolean splashInitialized = false;

    private TencentAd()
    {
        super();
    }

    public static TencentAd instance()
    {
        if(_instance == null) _instance = new TencentAd();
        return _instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity, Handler handler, ViewGroup group) {
        // Each adapter's init starts its first load, so all these formats begin loading as soon as
        // the activity is created.
        super.onCreate(savedInstanceState, activity, handler, group);
        TencentBanner.instance(mActivity,mHandler).init();
        TencentNative.instance(mActivity,mHandler).init();
        TencentInterstitial.instance(mActivity).init();
        TencentReward.instance(mActivity).init();
        TencentFullVideo.instance(mActivity).init();
        TencentNativeExpress.instance(mActivity,mHandler).init();
    }

    @Override
    public void onResume() {
        // A reward or full-screen video still marked as showing when the activity resumes is
        // treated as over: its dismissal is reported and the next ad is loaded.
        if(TencentReward.instance(mActivity).showing())
        {
            TencentReward.instance(mActivity).onSmashAdDismissed();
            TencentReward.instance(mActivity).load();
        }
        if(TencentFullVideo.instance(mActivity).showing())
        {
            TencentFullVideo.instance(mActivity).onSmashAdDismissed();
            TencentFullVideo.instance(mActivity).load();
        }
    }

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
        if (splashInitialized) return;
        splashInitialized = true;
        // Uses the activity passed in, not mActivity.
        TencentSplash.instance(activity).init();
    }

    @Override
    public BaseAd getAdapter(AdType adType) {
        // Returns the shared adapter for each listed type and null for any type not listed here.
        switch (adType)
        {
            case BANNER:
                return TencentBanner.instance(mActivity, mHandler);
            case NATIVE:
                return TencentNative.instance(mActivity, mHandler);
            case REWARD_VIDEO:
                return TencentReward.instance(mActivity);
            case INTERSTITIAL:
                return TencentInterstitial.instance(mActivity);
            case SPLASH:
                return TencentSplash.instance(mActivity);
            case NATIVE_EXPRESS:
                return TencentNativeExpress.instance(mActivity, mHandler);
            case FULL_SCREEN_VIDEO:
                return TencentFullVideo.instance(mActivity);
        }
        return null;
    }

    @Override
    public void onApplication(Application application) {
        super.onApplication(application);

        LogUtils.d("广点通广告初始化");
        // The SDK is set up with APP_ID, so initAdId must have filled the IDs before this runs, or
        // an empty ID is used.
        GDTADManager.getInstance().initWith(application, TencentAdId.APP_ID);
        GlobalSetting.setChannel(1);
        GlobalSetting.setEnableMediationTool(true);
    }

    @Override
    public void initAdId(Context context) {
        // Reads ad.json from the assets and keeps only the section under mUnitKey.
        String str = AssetsUtils.getJson(context.getApplicationContext(), "ad.json");

        JSONObject obj = null;
        try
        {
            obj = new JSONObject(str);
            obj = obj.getJSONObject(mUnitKey);

            // getString throws on a missing key, and all reads share one try, so a missing key
            // stops the rest; for example a missing "native_id" leaves NATIVE_ID, SPLASH_ID,
            // FULL_VIDEO_ID and NATIVE_EXPRESS_ID at their earlier values.
            TencentAdId.APP_ID = obj.getString("app_id");
            TencentAdId.BANNER_ID = obj.getString("banner_id");
            TencentAdId.VIDEO_ID = obj.getString("video_id");
            TencentAdId.INTERSTITIAL_ID = obj.getString("interstitial_id");
            TencentAdId.NATIVE_ID = obj.getString("native_id");
            TencentAdId.SPLASH_ID = obj.getString("splash_id");
            TencentAdId.FULL_VIDEO_ID = obj.getString("full_video_id");
            TencentAdId.NATIVE_EXPRESS_ID = obj.getString("native_express_id");

            LogUtils.d("TENCENT_APP_ID : " + TencentAdId.APP_ID);
            LogUtils.d("TENCENT_BANNER_ID : " + TencentAdId.BANNER_ID);
            LogUtils.d("TENCENT_VIDEO_ID : " + TencentAdId.VIDEO_ID);
            LogUtils.d("TENCENT_INTERSTITIAL_ID : " + TencentAdId.INTERSTITIAL_ID);

        } catch (JSONException e) {
            // A parse failure is only printed; the caller gets no exception or result.
            e.printStackTrace();
        }
    }
}
