/*
 * Wraps the TT reward video SDK in the merge layer's RewardAdapter as one shared instance. init
 * builds a single interaction listener and then calls load, whose success callback stores the ad
 * and attaches that listener; show plays the stored ad on the UI thread. Playback callbacks report
 * presentation, clicks, reward, dismissal or failure to the adapter, and each close, skip or error
 * starts the next load, so a shown ad is followed by a fresh request. init has to run before the
 * first load completes, or the attached listener is null.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.RewardAdapter;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;

public class TTReward extends RewardAdapter {
    private static TTReward _instance = null;

    /**
     * Lazily creates the one instance; the activity passed on later calls is ignored, so the first
     * caller's activity is used for every load and show.
     */
    public static TTReward instance(Activity activity) {
        if(_instance==null) {
            _instance = new TTReward(activity);
        }
        return _instance;
    }

    private TTRewardVideoAd mTTRewardVideoAd = null;
    /** Set by onRewardVerify; onAdClose pays the reward only when it is true. */
    private boolean mRewardVerify = false;
    /**
     * Created once in init and attached to every ad that load receives, so all playback events
     * from any loaded ad arrive in this one listener.
     */
    public static TTRewardVideoAd.RewardAdInteractionListener mRewardAdInteractionListener = null;

    private TTReward(Activity activity){
        super(activity);
    }

    @Override
    public void init() {
        mRewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.d("TT 激励视频展示成功");
                _instance.onSmashAdPresented();
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.d("TT 激励视频被点击");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onAdClose() {
                LogUtils.d("TT 激励视频播放完毕点击关闭");

                // The closed ad is dropped, then the reward is reported and the next ad loaded.
                // The reward goes out only when onRewardVerify confirmed the view; otherwise the
                // close is a dismissal, unless onSkippedVideo has already reported one.
                mTTRewardVideoAd = null;
                if (mRewardVerify) {
                    _instance.onSmashAdReward();
                } else if (_instance.showing()) {
                    _instance.onSmashAdDismissed();
                }
                // Cleared after the close is handled, so a verify result from one ad cannot pay
                // out when a later ad is closed.
                mRewardVerify = false;

                _instance.load();
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d("TT 激励视频播放完成");
            }

            @Override
            public void onVideoError() {
                LogUtils.d("TT 激励视频展示错误");
                // A playback error counts as a failed presentation, and the next ad is requested
                // at once with load rather than through delayLoad.
                _instance.onSmashAdPresentedFail("激励视频展示错误");

                _instance.load();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                LogUtils.d("TT 激励视频校验  rewardVerify :"+rewardVerify+" rewardAmount:"+rewardAmount+"rewardName:"+rewardName);
                // Only the SDK's verdict is kept; amount and name are logged but not passed on,
                // and the payout itself happens in onAdClose.
                mRewardVerify = rewardVerify;
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.d("TT 激励视频播放被跳过");
                // A skip drops the ad and reports a dismissal at once, without waiting for
                // onAdClose.
                mTTRewardVideoAd = null;
                _instance.onSmashAdDismissed();

                _instance.load();
            }
        };

        load();
    }

    @Override
    public void load() {
        String codeId = TTAdId.VIDEO_ID;
        // An empty VIDEO_ID returns before super.load() and before any SDK request, so nothing is
        // loaded or reported for this adapter.
        if(TextUtils.isEmpty(codeId)){
            mTTRewardVideoAd = null;
            return;
        }
        super.load();

        // The screen size in pixels becomes the accepted image size in the slot; on a 1080x2340
        // portrait screen the slot asks for 1080x2340.
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        LogUtils.d("屏幕分辨率："+width+ "x"+height);

        // orientation: 2 = landscape, 1 = portrait
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500*(float)Math.random(), 500*(float)Math.random())
                .setImageAcceptedSize(width,  height)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("")
                .setOrientation(DeviceUtils.isLandScape(mActivity)?2:1)
                .build();

        // The request goes through the TTAdNative held by TTAd; results arrive later in these
        // callbacks, so load returns before any ad exists.
        TTAd.instance().mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.d("TT 激励视频加载失败  errcode:"+code+"   errmsg:"+message);
                _instance.onSmashAdLoadFailed(new MergeError(code,message));
                // A load failure is reported to the adapter and then retried through delayLoad.
                _instance.delayLoad();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.d("TT 激励视频加载成功");
                mTTRewardVideoAd = ad;
                // Attaching the shared listener here is what routes this ad's show-time events
                // back to the adapter.
                mTTRewardVideoAd.setRewardAdInteractionListener(mRewardAdInteractionListener);
                _instance.onSmashAdLoaded();
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.d("TT 视频文件缓存成功");
            }

        });
    }

    @Override
    public void show() {
        // Without a loaded ad the failure is reported at once and the SDK is not called.
        if(!loaded())
        {
            onSmashAdPresentedFail("广告未加载");
            return;
        }

        // The SDK call is posted to the activity's UI thread, so show can be called from any
        // thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTTRewardVideoAd.showRewardVideoAd(mActivity);
            }
        });
    }

    @Override
    public boolean hasAd() {
        return loaded();
    }
}
