/*
 * Base class for banner ad adapters. It sets the ad type to banner and records a vertical position
 * through show(int). It forwards banner events to a caller-supplied Handler as Messages that carry
 * that position in arg1. Once the ad is presented, refreshRunnable runs on the inherited mHandler
 * every REFRESH_INTERVAL milliseconds and calls the subclass's refresh() while showing() is true.
 * Dismissal or destruction removes the pending tick, and all other lifecycle callbacks pass
 * straight to BaseAd.
 */
package com.raltedor.sdk.merge.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;

public abstract class BannerAdapter extends BaseAd {
    /**
     * Refresh period in milliseconds: 10000 gives one refresh every ten seconds while the banner
     * is shown.
     */
    private long REFRESH_INTERVAL = 10000L;
    protected Handler mBannerHandler;
    /**
     * Holds -1 until show(int) stores a position, and is copied into arg1 of every banner event
     * message.
     */
    protected int top = -1;

    protected BannerAdapter(Activity activity, Handler handler) {
        super(activity);
        mBannerHandler = handler;
        mAdType = AdType.BANNER;
    }

    @Override
    protected void load() {
        super.load();
    }

    /**
     * Any value other than -2 replaces the stored position, with no range check, so -1 or a
     * negative value is kept as given.
     */
    public void show(int mtop) {
        // -2 leaves the current position unchanged
        if (mtop == -2) {
            return;
        }
        this.top = mtop;
    }

    @Override
    public void show() {

    }

    public void hide() {

    }

    @Override
    public boolean hasAd() {
        return false;
    }

    @Override
    public void init() {

    }

    @Override
    public void onSmashAdLoaded() {
        super.onSmashAdLoaded();
    }

    @Override
    public void onSmashAdLoadFailed(MergeError merge) {
        super.onSmashAdLoadFailed(merge);
    }

    @Override
    public void onSmashAdPresented() {
        super.onSmashAdPresented();
        // Starts the refresh chain, so the first refresh() runs one full interval after
        // presentation.
        mHandler.postDelayed(refreshRunnable, REFRESH_INTERVAL);
    }

    @Override
    public void onSmashAdPresentedFail(String msg) {
        super.onSmashAdPresentedFail(msg);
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
        // Removes the pending tick so refresh() is not called after the banner is dismissed.
        mHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onSmashAdReward() {
        super.onSmashAdReward();
    }

    protected void handleBannerEvent(int type, Object object) {
        // Builds a new Message for each event, and obj is assigned only when an object is passed.
        Message message = new Message();
        message.what = type;
        message.arg1 = top;
        if (object != null) {
            message.obj = object;
        }
        mBannerHandler.sendMessage(message);
    }

    protected void handleBannerEvent(int type) {
        handleBannerEvent(type, null);
    }

    public void destroy() {

    }

    protected abstract void refresh();

    protected abstract void onRefresh();

    @Override
    public void onSmashAdDestroyed() {
        super.onSmashAdDestroyed();
        mHandler.removeCallbacks(refreshRunnable);

    }

    /**
     * When showing() returns false, the runnable neither refreshes nor re-posts itself, so the
     * chain ends until the next onSmashAdPresented.
     */
    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            if (showing()) {
                refresh();
                mHandler.postDelayed(refreshRunnable, REFRESH_INTERVAL);
            }
        }
    };
}
