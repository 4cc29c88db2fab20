/*
 * Singleton that registers itself with Merge as the ad listener and turns each ad event into a
 * call into the game's script through BridgeMethod. Each listener method picks an AdEvent and a
 * text parameter. onAdCallback then routes by AdType to the matching script callback with the
 * event's index. The presented and reward events also call a static method, found by class name,
 * through ReflexUtils.
 */
package com.raltedor.sdk.bridge;

import com.raltedor.sdk.merge.Merge;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.enumm.AdEvent;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.listener.IMergeAdListener;
import com.raltedor.sdk.util.ReflexUtils;

public class AdHelp implements IMergeAdListener {

    private static AdHelp _instance;

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static AdHelp instance() {
        if (_instance == null) {
            _instance = new AdHelp();
        }
        return _instance;
    }

    private AdHelp() {
    }

    /**
     * Hands this object to Merge as its ad listener, so Merge's ad events reach this object after
     * this runs.
     */
    public void init() {
        Merge.setMergeAdListener(this);
    }

    private void onAdCallback(AdType type, AdEvent event, String param) {
        // AdType values outside these six cases send nothing, and a null type throws
        // NullPointerException at the switch.
        switch (type) {
            case BANNER:
                BridgeMethod.bannerCallback(event.index(), param);
                break;
            case REWARD_VIDEO:
                BridgeMethod.rewardCallback(event.index(), param);
                break;
            case INTERSTITIAL:
                BridgeMethod.interstitialCallback(event.index(), param);
                break;
            case FULL_SCREEN_VIDEO:
                BridgeMethod.fullVideoCallback(event.index(), param);
                break;
            case NATIVE:
                BridgeMethod.nativeCallback(event.index(), param);
                break;
            case NATIVE_EXPRESS:
                BridgeMethod.nativeExpressCallback(event.index(), param);
                break;
        }
    }

    @Override
    public void onMergeAdLoaded(AdType adType) {
        onAdCallback(adType, AdEvent.ON_LOADED, "");
    }

    @Override
    public void onMergeAdLoadFailed(AdType adType, MergeError mergeError) {
        // Only load failures and show failures carry text, the error message. The other events
        // pass an empty string.
        onAdCallback(adType, AdEvent.ON_ERROR, mergeError.getErrorMessage());
    }

    @Override
    public void onMergeAdClicked(AdType adType) {
        onAdCallback(adType, AdEvent.ON_CLICKED, "");
    }

    @Override
    public void onMergeAdLeftApplication(AdType adType) {
        onAdCallback(adType, AdEvent.ON_LEFT_APPLICATION, "");
    }

    @Override
    public void onMergeAdDismissed(AdType adType) {
        onAdCallback(adType, AdEvent.ON_CLOSE, "");
    }

    @Override
    public void onMergeAdPresented(AdType adType) {
        onAdCallback(adType, AdEvent.ON_SHOW, "");

        // Runs after the script callback has been queued, not after it has run.
        ReflexUtils.invokeStaticMethod("com.raltedor.rangers.Rangers", "onFristShowAd");
    }

    @Override
    public void onMergeAdReward(AdType adType) {
        onAdCallback(adType, AdEvent.ON_REWARD, "");

        //播放视频领取奖励后，通知统计模块
        ReflexUtils.invokeStaticMethod("com.raltedor.rangers.Rangers", "onCompleteRewardVideo");
    }

    @Override
    public void onMergeAdPresentedFail(AdType adType, String msg) {
        onAdCallback(adType, AdEvent.ON_SHOW_FAIL, msg);
    }
}
