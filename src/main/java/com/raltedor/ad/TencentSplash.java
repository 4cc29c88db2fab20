/*
 * Adapts the Tencent splash SDK to SplashAdapter in two steps: load fetches an ad without showing
 * it, and show later displays it in a container the caller supplies. init builds the listener once
 * and starts the first fetch, and each load creates a new SplashAD with that listener. A dismissal
 * reloads at once, while a failed fetch retries through delayLoad.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.SplashAdapter;
import com.raltedor.sdk.merge.listener.ISplashListener;
import com.raltedor.sdk.util.LogUtils;
import com.raltedor.sdk.view.SkipView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class TencentSplash extends SplashAdapter {
    /**
     * Shared instance that the listener callbacks report through; instance() creates it on the
     * first call and ignores later arguments.
     */
    public static TencentSplash _instance = null;
    private SplashAD mSplashAD;
    private SplashADListener mSplashADListener;
    private SkipView mSkipView;

    public static TencentSplash instance(Activity activity) {
        if (_instance == null) {
            _instance = new TencentSplash(activity);
        }
        return _instance;
    }

    protected TencentSplash(Activity activity) {
        super(activity);
    }


    @Override
    public void init() {
        super.init();
        // Built once and reused by every SplashAD that load creates, so init must run before load.
        mSplashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtils.d("gdt   Splash  onADDismissed");
                _instance.onSmashAdDismissed();
                // Reloading right after a dismissal prepares the ad for the next show.
                _instance.load();

            }


            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d("gdt   Splash  onNoAD  errorCode:" + adError.getErrorCode() + "   errorMsg:" + adError.getErrorMsg());
                _instance.onSmashAdLoadFailed(new MergeError(adError.getErrorCode(), adError.getErrorMsg()));
                _instance.delayLoad();

            }

            @Override
            public void onADPresent() {
                LogUtils.d("gdt   Splash  onADPresent");
                _instance.onSmashAdPresented();
            }

            @Override
            public void onADClicked() {
                _instance.onSmashAdClicked();
                LogUtils.d("gdt   Splash  onADClicked");
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                LogUtils.d("gdt   Splash  onADTick : " + millisUntilFinished);
            }

            @Override
            public void onADExposure() {
                LogUtils.d("gdt   Splash  onADExposure");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                LogUtils.d("gdt   Splash  onADLoaded : " + expireTimestamp);
                _instance.onSmashAdLoaded();
            }
        };
        load();
    }


    @Override
    public void load() {
        super.load();
        // Each fetch replaces the previous SplashAD with a fresh one. fetchAdOnly loads without
        // displaying, and onADLoaded then reports the ad as loaded.
        mSplashAD = new SplashAD(mActivity, TencentAdId.SPLASH_ID, mSplashADListener, 3000);
        mSplashAD.fetchAdOnly();
    }

    @Override
    public void show(ISplashListener listener, ViewGroup viewGroup, Activity activity) {
        super.show(listener, viewGroup, activity);
        // Without a loaded ad, the failure is reported and nothing is posted.
        if (!loaded()) {
            onSmashAdPresentedFail("广告未加载");
            return;
        }
        // The SDK show call and the listener notification are posted to mHandler with a 1 ms
        // delay, so they run after show() returns, on that handler's thread, using the captured
        // viewGroup.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSplashAD.showAd(viewGroup);
                iSplashListener.onShow(null, mSkipView);
            }
        }, 1);


    }

    @Override
    public boolean hasAd() {
        return loaded();
    }
}
