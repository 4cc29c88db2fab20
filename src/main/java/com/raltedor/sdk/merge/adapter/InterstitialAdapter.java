/*
 * Base class for interstitial adapters. It sets the ad type to interstitial and gives empty
 * defaults for load, init and show, and hasAd reports false. Lifecycle callbacks pass unchanged to
 * BaseAd.
 */
package com.raltedor.sdk.merge.adapter;

import android.app.Activity;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;

public abstract class InterstitialAdapter extends BaseAd {
    protected InterstitialAdapter(Activity activity) {
        super(activity);
        mAdType = AdType.INTERSTITIAL;
    }

    /**
     * Has an empty body and does not call super.load(), so BaseAd's load logic runs for
     * interstitials only if a subclass calls it.
     */
    @Override
    public void load() {

    }

    @Override
    public void init() {

    }

    @Override
    public void show() {

    }

    @Override
    public boolean hasAd() {
        // Reports no ad unless a subclass overrides hasAd.
        return false;
    }

    @Override
    public void onSmashAdLoaded() {
        super.onSmashAdLoaded();
    }

    @Override
    public void onSmashAdClicked() {
        super.onSmashAdClicked();
    }

    @Override
    public void onSmashAdLeftApplication() {
        super.onSmashAdLeftApplication();
    }

    @Override
    public void onSmashAdDismissed() {
        super.onSmashAdDismissed();
    }

    @Override
    public void onSmashAdReward() {
        super.onSmashAdReward();
    }

    @Override
    public void onSmashAdPresented() {
        super.onSmashAdPresented();
    }

    @Override
    public void onSmashAdPresentedFail(String msg) {
        super.onSmashAdPresentedFail(msg);
    }

    @Override
    public void onSmashAdLoadFailed(MergeError error) {
        super.onSmashAdLoadFailed(error);
    }
}
