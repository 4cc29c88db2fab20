/*
 * Wraps the TT splash SDK in the merge layer's SplashAdapter as one shared instance. init creates
 * its own TTAdNative and a load listener and then starts a load with a 5000 ms timeout. Errors,
 * timeouts and empty results are all reported as load failures and retried through delayLoad. show
 * attaches an interaction listener to the loaded splash and hands its view to the caller's
 * ISplashListener; a skip or the end of the countdown drops the ad, reports a dismissal and loads
 * the next one.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.SplashAdapter;
import com.raltedor.sdk.merge.listener.ISplashListener;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;

public class TTSplash extends SplashAdapter {
    public static TTSplash _instance = null;
    private TTAdNative mTTAdNative;
    private TTSplashAd mTTSplashAd;
    private TTAdNative.SplashAdListener mSplashAdListener;

    /**
     * Lazily creates the one instance; later calls ignore their activity argument.
     */
    public static TTSplash instance(Activity activity){
        if(_instance==null)
        {
            _instance = new TTSplash(activity);
        }
        return _instance;
    }

    protected TTSplash(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        super.init();

        // The TTAdNative is made here from the activity, so load depends on init having run first.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);

        // Built once and passed to every loadSplashAd call, so each load reports through the same
        // callbacks.
        mSplashAdListener = new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("TT Splash 加载失败  errrocode:"+code+"  errormsg:"+message);
                _instance.onSmashAdLoadFailed(new MergeError(code,message));
                _instance.delayLoad();
            }

            @Override
            public void onTimeout() {
                LogUtils.d("TT Splash 加载超时");
                // A timeout is handled like an error: reported with the splash error code and
                // retried through delayLoad.
                _instance.onSmashAdLoadFailed(new MergeError(MergeError.ERROR_SPLASH_AD,"加载超时"));
                _instance.delayLoad();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.d("TT Splash 加载完成");
                // A null ad in a success callback is treated as a failure, so mTTSplashAd is never
                // set to null here.
                if(ad == null) {
                    _instance.onSmashAdLoadFailed(new MergeError(MergeError.ERROR_SPLASH_AD,"返回结果中找不到开屏广告数据"));
                    _instance.delayLoad();
                    return;
                }
                mTTSplashAd = ad;
                _instance.onSmashAdLoaded();
            }
        };

        load();
    }

    @Override
    public void load() {
        super.load();

        // orientation: 2 = landscape, 1 = portrait
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(TTAdId.SPLASH_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DeviceUtils.deviceWidth(mActivity), DeviceUtils.deviceHeight(mActivity))
                .setOrientation(DeviceUtils.isLandScape(mActivity)?2:1)
                .build();

        // The last argument is the timeout in milliseconds; when 5000 ms pass without a result,
        // the SDK calls onTimeout.
        mTTAdNative.loadSplashAd(adSlot,mSplashAdListener, 5000);
    }

    @Override
    public void show(ISplashListener listener, ViewGroup parent, Activity activity) {
        // super.show receives the caller's listener before the loaded check, so it runs even when
        // presentation then fails.
        super.show(listener, parent, activity);

        if(!loaded())
        {
            onSmashAdPresentedFail("广告未加载");
            return;
        }

        mActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // The interaction listener is attached per shown ad, inside the UI-thread task,
                // just before its view is handed out.
                mTTSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        LogUtils.d("TT Splash 被点击");
                        _instance.onSmashAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        LogUtils.d("TT Splash 已展示");
                        _instance.onSmashAdPresented();
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtils.d("TT Splash 跳过");
                        // Skip and countdown end are handled the same way: the ad is dropped,
                        // dismissal reported and a new load started.
                        mTTSplashAd = null;
                        _instance.onSmashAdDismissed();
                        _instance.load();

                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.d("TT Splash 倒计时结束");
                        mTTSplashAd = null;
                        _instance.onSmashAdDismissed();
                        _instance.load();
                    }
                });

                // The splash view goes to the caller's listener, which is left to place it; the
                // second argument is passed as null.
                iSplashListener.onShow(mTTSplashAd.getSplashView(),null);
            }
        });
    }

    @Override
    public boolean hasAd() {
        return loaded();
    }
}
