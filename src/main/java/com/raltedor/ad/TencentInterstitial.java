package com.raltedor.ad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.InterstitialAdapter;
import com.raltedor.sdk.util.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * Adapts the ad SDK's unified interstitial ad, loaded and shown as a regular interstitial, into a
 * single shared interstitial adapter. init() builds one ad listener and then calls load(), which
 * creates a new ad object for each request and asks for an ad, unless the interstitial ID is
 * empty. SDK callbacks are forwarded to the base-class hooks. Every close reports a dismissal,
 * with no reward, then destroys the ad and loads a new one; a no-ad result destroys the failed ad
 * and hands the retry to delayLoad(). init() must run before load(), because load() passes in the
 * listener field, which is null until init() sets it.
 */
public class TencentInterstitial extends InterstitialAdapter {

    private static TencentInterstitial _instance;

    private UnifiedInterstitialAD mUnifiedInterstitialAD = null;
    private UnifiedInterstitialADListener mUnifiedInterstitialADListener = null;

    protected TencentInterstitial(Activity activity) {
        super(activity);
    }

    /**
     * Only the first call creates the adapter, and only the Activity from that first call is kept.
     */
    public static TencentInterstitial instance(Activity activity) {
        if (_instance == null) {
            _instance = new TencentInterstitial(activity);
        }
        return _instance;
    }

    @Override
    public void init() {
        super.init();

        mUnifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.d("gdt interstitial  onADReceive  插屏加载完毕");
                _instance.onSmashAdLoaded();
            }

            @Override
            public void onVideoCached() {
                LogUtils.d("gdt interstitial  onADReceive  插屏缓存完毕");
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d("gdt interstitial  onNoAD  插屏无广告  code:" + adError.getErrorCode() + "   msg:" + adError.getErrorMsg());
                // The SDK's code and message reach the caller only as text inside an interstitial
                // MergeError.
                _instance.onSmashAdLoadFailed(new MergeError(MergeError.ERROR_INTERSTITIAL_AD,"code:" + adError.getErrorCode() + "  msg:" + adError.getErrorMsg()));
                // The failed ad object is destroyed and released before the retry is scheduled, so
                // each request starts from a new object.
                mUnifiedInterstitialAD.destroy();
                mUnifiedInterstitialAD = null;
                _instance.delayLoad();
            }

            @Override
            public void onADOpened() {
                LogUtils.d("gdt interstitial  onADOpened  插屏打开");
                _instance.onSmashAdPresented();
            }

            @Override
            public void onADExposure() {
                LogUtils.d("gdt interstitial  onADOpened  插屏曝光");
            }

            @Override
            public void onADClicked() {
                LogUtils.d("gdt interstitial  onADOpened  插屏点击");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onADLeftApplication() {
                _instance.onSmashAdLeftApplication();
            }

            @Override
            public void onADClosed() {
                LogUtils.d("gdt interstitial  onADOpened  插屏关闭");
                // Closing an interstitial always counts as a dismissal, since this adapter has no
                // reward path.
                _instance.onSmashAdDismissed();
                mUnifiedInterstitialAD.destroy();
                mUnifiedInterstitialAD = null;
                // A fresh ad is requested right away, so the next show() does not wait for a
                // separate load call.
                _instance.load();
            }
        };
        load();
    }

    /**
     * ALWAYS gives AUTO, WIFI gives AUTO only while a Wi-Fi network is connected (a null
     * NetworkInfo gives MANUAL), NEVER gives MANUAL, and any other value gives UNKNOWN.
     */
    private int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        if (autoPlayPolicy == VideoOption.AutoPlayPolicy.ALWAYS) {
            return VideoOption.VideoPlayPolicy.AUTO;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.WIFI) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return info != null && info.isConnected() ? VideoOption.VideoPlayPolicy.AUTO : VideoOption.VideoPlayPolicy.MANUAL;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.NEVER) {
            return VideoOption.VideoPlayPolicy.MANUAL;
        }
        return VideoOption.VideoPlayPolicy.UNKNOWN;
    }

    @Override
    public void load() {
        super.load();
        // With an empty ID no ad object is created and no request is made; the failure is reported
        // once and nothing here schedules a retry.
        if (TextUtils.isEmpty(TencentAdId.INTERSTITIAL_ID)) {
            onSmashAdLoadFailed(new MergeError(MergeError.ERROR_INTERSTITIAL_AD,"插屏广告id不存在"));
            return;
        }

        mUnifiedInterstitialAD = new UnifiedInterstitialAD(mActivity, TencentAdId.INTERSTITIAL_ID, mUnifiedInterstitialADListener);
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setDetailPageMuted(false)
                .build();
        mUnifiedInterstitialAD.setVideoOption(videoOption);
        mUnifiedInterstitialAD.setMinVideoDuration(10);
        // Videos are limited to a duration between 10 and 20, a narrower range than the
        // full-screen variant allows.
        mUnifiedInterstitialAD.setMaxVideoDuration(20);
        // The options always use ALWAYS, so this resolves to AUTO.
        mUnifiedInterstitialAD.setVideoPlayPolicy(getVideoPlayPolicy(videoOption.getAutoPlayPolicy(), mActivity));
        // The result arrives through onADReceive or onNoAD.
        mUnifiedInterstitialAD.loadAD();
    }

    @Override
    public void show() {
        super.show();

        // Readiness comes from the base class's loaded() state.
        if (!loaded()) {
            onSmashAdPresentedFail("插屏广告未加载");
            return;
        }

        // Display is posted to the activity's UI thread, so callers on other threads can use
        // show().
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUnifiedInterstitialAD.show();
            }
        });
    }

    @Override
    public boolean hasAd() {
        return loaded();
    }
}
