/*
 * Base class for splash ad adapters. show(listener, container, activity) stores the listener and
 * the container ViewGroup for a subclass to display into. A presentation failure, a load failure
 * or a dismissal each call the listener's onClose and then clear it, so onClose runs at most once
 * per show call. Other callbacks pass straight to BaseAd.
 */
package com.raltedor.sdk.merge.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.listener.ISplashListener;

public abstract class SplashAdapter extends BaseAd {
    /**
     * Null before show and again after onClose has been delivered.
     */
    protected ISplashListener iSplashListener;
    /**
     * Container given to show, which a subclass places the splash view into.
     */
    protected ViewGroup splashGroup;
    protected SplashAdapter(Activity activity) {
        super(activity);
        mAdType = AdType.SPLASH;
    }

    @Override
    protected void load() {
        super.load();
    }

    public void show(ISplashListener iSplashListener, ViewGroup adContainer, final Activity activity) {
        this.iSplashListener = iSplashListener;
        splashGroup = adContainer;
    }

    @Override
    public void init() {

    }

    @Override
    public void show() {

    }

    @Override
    public boolean hasAd() {
        return false;
    }

    @Override
    public void onSmashAdPresented() {
        super.onSmashAdPresented();
    }

    @Override
    public void onSmashAdPresentedFail(final String msg) {
        super.onSmashAdPresentedFail(msg);
        // Clearing after onClose means that a later load failure or dismissal for the same show
        // finds null and does not close again.
        if(iSplashListener != null){
            iSplashListener.onClose();
            iSplashListener = null;
        }
    }

    @Override
    public void onSmashAdLoadFailed(MergeError error) {
        super.onSmashAdLoadFailed(error);
        // A load failure after show also ends the splash through onClose. Before show the listener
        // is null, so nothing is called.
        if(iSplashListener != null){
            iSplashListener.onClose();
            iSplashListener = null;
        }
    }

    @Override
    public void onSmashAdDismissed() {
        super.onSmashAdDismissed();
        // A normal dismissal goes through the same close-once path as the failure callbacks.
        if(iSplashListener != null){
            iSplashListener.onClose();
            iSplashListener = null;
        }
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
    public void onSmashAdReward() {
        super.onSmashAdReward();
    }

    @Override
    public void onSmashAdLoaded() {
        super.onSmashAdLoaded();
    }
}
