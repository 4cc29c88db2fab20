/*
 * Adapts the ad SDK's unified interstitial ad, loaded and shown in full-screen mode, into a single
 * shared full-video adapter. init() builds a media listener and an ad listener, then calls load(),
 * which creates a new ad object wired to both and requests it; SDK callbacks are forwarded to the
 * base-class hooks. mFullVideoComplete is shared between the callbacks: it is cleared on open, set
 * when the video finishes, and read on close to report either a reward or a dismissal. Every close
 * destroys the ad and loads a new one, while a no-ad result drops the ad and hands the retry to
 * delayLoad(). init() must run before load(), because load() passes in the listener fields, which
 * stay null until init() sets them.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.FullVideoAdapter;
import com.raltedor.sdk.util.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

public class TencentFullVideo extends FullVideoAdapter {

    /**
     * Shared by instance() and by every listener callback, which route base-class events through
     * it rather than through the enclosing object.
     */
    private static TencentFullVideo _instance;

    private UnifiedInterstitialAD mUnifiedInterstitialAD = null;
    /**
     * Reset in onADOpened, set in onVideoComplete and read in onADClosed, so it only ever
     * describes the showing that is currently open.
     */
    private boolean mFullVideoComplete = false;
    private UnifiedInterstitialADListener mUnifiedInterstitialADListener = null;
    private UnifiedInterstitialMediaListener mUnifiedInterstitialMediaListener = null;

    protected TencentFullVideo(Activity activity) {
        super(activity);
    }

    /**
     * Only the first call creates the adapter, so only the Activity passed on that call is kept;
     * later arguments are ignored.
     */
    public static TencentFullVideo instance(Activity activity) {
        if (_instance == null) {
            _instance = new TencentFullVideo(activity);
        }
        return _instance;
    }

    @Override
    public void init() {
        super.init();

        mUnifiedInterstitialMediaListener = new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
                LogUtils.d("gdt fullvideo  onVideoInit 视频开始初始化");
            }

            @Override
            public void onVideoLoading() {
                LogUtils.d("gdt fullvideo  onVideoLoading 视频加载中");
            }

            @Override
            public void onVideoReady(long l) {
                LogUtils.d("gdt fullvideo  onVideoReady 视频准备完成");
            }

            @Override
            public void onVideoStart() {
                LogUtils.d("gdt fullvideo  onVideoStart 视频开始播放");
            }

            @Override
            public void onVideoPause() {
                LogUtils.d("gdt fullvideo  onVideoPause 视频暂停播放");
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d("gdt fullvideo  onVideoComplete 视频播放完成");
                // Marks that this showing was watched to the end, so the later onADClosed reports
                // a reward instead of a dismissal.
                mFullVideoComplete = true;
            }

            @Override
            public void onVideoError(AdError adError) {
                LogUtils.d("gdt fullvideo  onVideoError 视频播放错误");
            }

            @Override
            public void onVideoPageOpen() {
                LogUtils.d("gdt fullvideo  onVideoPageOpen 视频页面打开");
            }

            @Override
            public void onVideoPageClose() {
                LogUtils.d("gdt fullvideo  onVideoPageClose 视频页面关闭");
            }
        };

        mUnifiedInterstitialADListener = new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                LogUtils.d("gdt fullvideo  onADReceive 加载完毕");
                _instance.onSmashAdLoaded();
            }

            @Override
            public void onVideoCached() {
                LogUtils.d("gdt fullvideo  onADReceive  缓存完毕");
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d("gdt fullvideo  onNoAD  无广告  code:" + adError.getErrorCode() + "   msg:" + adError.getErrorMsg());
                // The SDK's error code and message are packed into the text of a full-video
                // MergeError, so callers see them only as a string.
                _instance.onSmashAdLoadFailed(new MergeError(MergeError.ERROR_FULL_VIDEO_AD,"code:" + adError.getErrorCode() + "   msg:" + adError.getErrorMsg()));
                // The failed ad object is dropped and a new request is left to delayLoad(), not
                // started here.
                mUnifiedInterstitialAD = null;
                _instance.delayLoad();
            }

            @Override
            public void onADOpened() {
                LogUtils.d("gdt fullvideo  onADOpened  打开");
                _instance.onSmashAdPresented();
                // The flag is cleared after the presented hook so that a completion from an
                // earlier showing cannot turn this showing into a reward.
                mFullVideoComplete = false;
            }

            @Override
            public void onADExposure() {
                LogUtils.d("gdt fullvideo  onADOpened  曝光");
            }

            @Override
            public void onADClicked() {
                LogUtils.d("gdt fullvideo  onADOpened  点击");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onADLeftApplication() {
                _instance.onSmashAdLeftApplication();
            }

            @Override
            public void onADClosed() {
                LogUtils.d("gdt fullvideo  onADClosed  关闭");
                // For example, a video played through fires onVideoComplete, the flag is true, and
                // closing reports a reward; if it is closed early, the flag is still false and the
                // close reports a dismissal.
                if (mFullVideoComplete) {
                    _instance.onSmashAdReward();
                } else {
                    _instance.onSmashAdDismissed();
                }

                // Each ad object is shown once: it is destroyed and released, and load() builds a
                // fresh one so the next show() has an ad ready.
                mUnifiedInterstitialAD.destroy();
                mUnifiedInterstitialAD = null;
                _instance.load();
            }

        };

        load();
    }

    /**
     * Maps an auto-play policy onto a play policy: ALWAYS gives AUTO, WIFI gives AUTO only while
     * Wi-Fi is connected and MANUAL otherwise, NEVER gives MANUAL, and any other value gives
     * UNKNOWN.
     */
    private int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        if (autoPlayPolicy == VideoOption.AutoPlayPolicy.ALWAYS) {
            return VideoOption.VideoPlayPolicy.AUTO;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.WIFI) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // getNetworkInfo returns null when the device has no Wi-Fi network, and that case is
            // treated like a disconnected one, giving MANUAL.
            return info != null && info.isConnected() ? VideoOption.VideoPlayPolicy.AUTO : VideoOption.VideoPlayPolicy.MANUAL;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.NEVER) {
            return VideoOption.VideoPlayPolicy.MANUAL;
        }
        return VideoOption.VideoPlayPolicy.UNKNOWN;
    }

    @Override
    public void load() {
        super.load();
        // A new ad object is created on each load and replaces the previous reference.
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(mActivity, TencentAdId.FULL_VIDEO_ID, mUnifiedInterstitialADListener);
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setDetailPageMuted(false)
                .build();
        mUnifiedInterstitialAD.setMediaListener(mUnifiedInterstitialMediaListener);
        mUnifiedInterstitialAD.setVideoOption(videoOption);
        // Only video ads with a duration between 10 and 30 are requested.
        mUnifiedInterstitialAD.setMinVideoDuration(10);
        mUnifiedInterstitialAD.setMaxVideoDuration(30);
        // The options above always use ALWAYS, so this resolves to AUTO without checking the
        // network.
        mUnifiedInterstitialAD.setVideoPlayPolicy(getVideoPlayPolicy(videoOption.getAutoPlayPolicy(), mActivity));
        // The result comes back later, through onADReceive on success or through onNoAD on
        // failure.
        mUnifiedInterstitialAD.loadFullScreenAD();
    }

    @Override
    public void show() {
        super.show();

        // Readiness is judged by the base class's loaded() state, not by whether the ad field is
        // set.
        if (!loaded()) {
            onSmashAdPresentedFail("全屏视频广告未加载");
            return;
        }

        // The ad is shown from the activity's UI thread, so show() can be called from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUnifiedInterstitialAD.showFullScreenAD(mActivity);
            }
        });
    }

    @Override
    public boolean hasAd() {
        return loaded();
    }


}
