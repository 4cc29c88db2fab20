/*
 * Base class for native express adapters. It sets the ad type to native express, and init decodes
 * a button background bitmap from the SDK's drawable resources through the activity. show(int,
 * int, boolean, int) only records the position and sizing mode for a subclass to use when it
 * displays the ad. Events go to a caller-supplied Handler as Messages with what and an optional
 * obj.
 */
package com.raltedor.sdk.merge.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.raltedor.sdk.R;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;

public abstract class NativeExpressAdapter extends BaseAd {

    /**
     * Sizing mode paired with mFixedValue. Both default to true and 720, and show replaces both
     * together.
     */
    protected boolean mFitWidth = true;
    protected int mFixedValue = 720;
    public Handler mNativeExpressHandler;

    protected Bitmap mExpressButtonBitmap;
    /**
     * Base dimensions of 320 by 280 for subclasses; this class only initialises them.
     */
    protected int mBaseExpressWidth = 320;
    protected int mBaseExpressHeight = 280;

    protected NativeExpressAdapter(Activity activity, Handler handler) {
        super(activity);
        mNativeExpressHandler = handler;
        mAdType = AdType.NATIVE_EXPRESS;
    }

    @Override
    public void init() {
        // Needs mActivity from the BaseAd constructor. mExpressButtonBitmap stays null until init
        // runs, so subclasses must call init before using it.
        mExpressButtonBitmap = BitmapFactory.decodeResource(mActivity.getResources(),
                R.drawable.express_botton_bg);
    }

    //传入信息流广告示范位置
    protected int x;
    protected int y;

    /**
     * Only stores the arguments, and nothing is drawn here.
     */
    public void show(int mx, int my, boolean isFitWidth, int fixedValue) {
        x = mx;
        y = my;
        mFitWidth = isFitWidth;
        mFixedValue = fixedValue;
    }

    @Override
    public void show() {

    }

    public void hide() {

    }

    @Override
    public void onSmashAdLoaded() {
        super.onSmashAdLoaded();
    }

    @Override
    public void onSmashAdPresented() {
        super.onSmashAdPresented();
    }

    @Override
    public void onSmashAdClicked() {
        super.onSmashAdClicked();
    }

    @Override
    public void onSmashAdLoadFailed(MergeError error) {
        super.onSmashAdLoadFailed(error);
    }

    @Override
    public void onSmashAdDismissed() {
        super.onSmashAdDismissed();
    }

    @Override
    public void onSmashAdLeftApplication() {
        super.onSmashAdLeftApplication();
    }

    @Override
    public void onSmashAdPresentedFail(String msg) {
        super.onSmashAdPresentedFail(msg);
    }

    @Override
    public void onSmashAdReward() {
        super.onSmashAdReward();
    }

    @Override
    public boolean hasAd() {
        return false;
    }

    protected void handleExpressEvent(int type, Object object) {
        // Builds a new Message for each event and leaves arg1 unset, with obj assigned only for a
        // non-null object.
        Message message = new Message();
        message.what = type;
        if (object != null) {
            message.obj = object;
        }
        mNativeExpressHandler.sendMessage(message);
    }

    protected void handleExpressEvent(int type) {
        handleExpressEvent(type, null);
    }

}
