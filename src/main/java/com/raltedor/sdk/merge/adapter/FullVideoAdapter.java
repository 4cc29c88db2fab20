/*
 * Base class for full-screen video adapters. It sets the ad type to full-screen video and
 * otherwise supplies empty defaults: init and show do nothing and hasAd reports false, so a
 * subclass must override whatever it supports. Each lifecycle callback passes unchanged to BaseAd,
 * so subclasses that override one should still call super.
 */
package com.raltedor.sdk.merge.adapter;

import android.app.Activity;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;

public abstract class FullVideoAdapter extends BaseAd {
    protected FullVideoAdapter(Activity activity) {
        super(activity);
        mAdType = AdType.FULL_SCREEN_VIDEO;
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
    public void onSmashAdLoadFailed(MergeError error) {
        super.onSmashAdLoadFailed(error);
    }

    @Override
    public void onSmashAdPresentedFail(String msg) {
        super.onSmashAdPresentedFail(msg);
    }
}
