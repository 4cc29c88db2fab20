/*
 * Adapts the Tencent rewarded video SDK to RewardAdapter. init creates one RewardVideoAD with its
 * listener and starts a load, and later loads reuse that same object. SDK callbacks are forwarded
 * through the _instance singleton as loaded, presented, reward, clicked and dismissed events.
 * Closing the video triggers the next load at once, and an error triggers it through delayLoad.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.os.SystemClock;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.RewardAdapter;
import com.raltedor.sdk.util.LogUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class TencentReward extends RewardAdapter {
    private static TencentReward _instance = null;

    /**
     * Creates the adapter on the first call only; later calls return the same object and ignore
     * their activity argument.
     */
    public static TencentReward instance(Activity activity) {
        if (_instance == null) {
            _instance = new TencentReward(activity);
        }
        return _instance;
    }

    protected TencentReward(Activity activity) {
        super(activity);
    }


    /**
     * Created once in init; load() and show() both dereference it, so init must come before either
     * of them.
     */
    private RewardVideoAD mRewardVideoAD = null;

    @Override
    public void init() {
        mRewardVideoAD = new RewardVideoAD(mActivity, TencentAdId.VIDEO_ID, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtils.d("gdt rewardvideo  onAdLoad  视频加载成功");
                _instance.onSmashAdLoaded();
                // The difference is the ad's remaining lifetime in milliseconds: an expiry of
                // 5,000,000 at a clock of 3,200,000 logs 1,800,000. The value is only logged and
                // is not acted on.
                long expireTime = mRewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime();
                LogUtils.d("视频" + expireTime + "后过期");
            }

            @Override
            public void onVideoCached() {
                LogUtils.d("gdt rewardvideo  onAdLoad  视频缓存成功");
            }

            @Override
            public void onADShow() {
                LogUtils.d("gdt rewardvideo  onAdLoad  视频广告页面展示");
                // Presentation is reported here, when the SDK shows the ad page, rather than in
                // show().
                _instance.onSmashAdPresented();
            }

            @Override
            public void onADExpose() {
                LogUtils.d("gdt rewardvideo  onADExpose  视频曝光");
            }

            @Override
            public void onReward() {
                LogUtils.d("gdt rewardvideo  onReward  视频触发奖励");
                _instance.onSmashAdReward();
            }

            @Override
            public void onADClick() {
                LogUtils.d("gdt rewardvideo  onADClick  视频广告被点击");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d("gdt rewardvideo  onVideoComplete  视频素材播放完毕");
            }

            @Override
            public void onADClose() {
                LogUtils.d("gdt rewardvideo  onADClose  激励视频广告被关闭");
                // A close before onReward is a dismissal; after a reward showing() is already
                // false. Then the next video loads, so that another show() can succeed.
                if (_instance.showing()) {
                    _instance.onSmashAdDismissed();
                }
                _instance.load();
            }

            @Override
            public void onError(AdError adError) {
                LogUtils.d("gdt rewardvideo  onError  激励视频广告错误 code:" + adError.getErrorCode() + "   msg:" + adError.getErrorMsg());
                // One handler covers both load and playback errors; either way the error is
                // reported as a load failure and retried later.
                _instance.onSmashAdLoadFailed(new MergeError(adError.getErrorCode(), adError.getErrorMsg()));
                _instance.delayLoad();
            }
        }, true);
        load();
    }


    @Override
    public void load() {
        super.load();
        mRewardVideoAD.loadAD();
    }

    @Override
    public void show() {
        // Without a loaded ad, the failure is reported and the SDK is never asked to show.
        if (!loaded()) {
            onSmashAdPresentedFail("广告未加载");
            return;
        }
        mRewardVideoAD.showAD();
    }

    @Override
    public boolean hasAd() {
        return loaded();
    }
}
