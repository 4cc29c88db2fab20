/*
 * Adapts the Tencent native express ad SDK to the NativeExpressAdapter base. init builds one
 * listener and starts a load, and load requests a single ad sized mBaseExpressWidth by
 * mBaseExpressHeight. The listener renders that ad and keeps the rendered view. show wraps the
 * view with a button image in a FrameLayout placed from scaled coordinates and hands it on through
 * handleExpressEvent, while hide destroys the view and loads a fresh one. A no-fill retries
 * through delayLoad, a render failure retries at once through load, and every SDK callback reports
 * through the shared _instance singleton.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltedor.sdk.constants.WhatId;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.NativeExpressAdapter;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class TencentNativeExpress extends NativeExpressAdapter {
    /**
     * Single shared adapter; the listener callbacks report through this field, so their events go
     * to whichever object instance() created first.
     */
    private static TencentNativeExpress _instance = null;
    private NativeExpressAD.NativeExpressADListener mNativeExpressADListener;
    /**
     * Set only after an ad has rendered successfully; show() refuses to run while it is null, and
     * hide() destroys and clears it.
     */
    private NativeExpressADView mNativeExpressADView;

    /**
     * Creates the adapter on the first call only; later calls return the same object and ignore
     * their activity and handler arguments.
     */
    public static TencentNativeExpress instance(Activity activity, Handler handler) {
        if (_instance == null) {
            _instance = new TencentNativeExpress(activity, handler);
        }
        return _instance;
    }

    protected TencentNativeExpress(Activity activity, Handler handler) {
        super(activity, handler);
    }


    @Override
    public void init() {
        super.init();
        // Built once here and passed to every NativeExpressAD that load() creates, so init must
        // run before load or the request is made with a null listener.
        mNativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d("GDT  Express onNoAD  code:" + adError.getErrorCode() + "  msg : " + adError.getErrorMsg());
                _instance.onSmashAdLoadFailed(new MergeError(adError.getErrorCode(), adError.getErrorMsg()));
                _instance.delayLoad();
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adViews) {
                LogUtils.d("GDT  Express onADLoaded");
                // A null or empty list counts as a load failure. Otherwise only the first view is
                // rendered, and the ad is reported loaded only when onRenderSuccess arrives.
                if (adViews != null && adViews.size() != 0) {
                    adViews.get(0).render();
                } else {
                    _instance.onSmashAdLoadFailed(new MergeError(MergeError.ERROR_NATIVE_EXPRESS_AD, "返回结果中未找到原生模板广告数据"));
                    _instance.delayLoad();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                LogUtils.d("GDT  Express onRenderFail");
                _instance.onSmashAdLoadFailed(new MergeError(MergeError.ERROR_NATIVE_EXPRESS_AD, "渲染失败"));
                // Unlike a no-fill, a render failure retries at once with a new request instead of
                // waiting through delayLoad.
                _instance.load();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                LogUtils.d("GDT  Express onRenderSuccess");
                // The view is stored before loaded is signalled, so a show() triggered by that
                // signal already finds it.
                mNativeExpressADView = adView;
                _instance.onSmashAdLoaded();
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                LogUtils.d("GDT  Express onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                LogUtils.d("GDT  Express onADClicked");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                LogUtils.d("GDT  Express onADClosed");
                _instance.onSmashAdDismissed();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                LogUtils.d("GDT  Express onADLeftApplication");
                _instance.onSmashAdLeftApplication();
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
                LogUtils.d("GDT  Express onADLeftApplication");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
                LogUtils.d("GDT  Express onADCloseOverlay");
            }
        };
        load();
    }

    @Override
    protected void load() {
        super.load();
        // Each request builds a new NativeExpressAD that asks for exactly one ad of the base width
        // and height.
        ADSize adSize = new ADSize(mBaseExpressWidth, mBaseExpressHeight);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(mActivity, adSize, TencentAdId.NATIVE_EXPRESS_ID,
                mNativeExpressADListener);
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void show(int x, int y, boolean isFitWidth, int fixedValue) {
        super.show(x, y, isFitWidth, fixedValue);
        // Both a loaded state and a rendered view are needed; if either is missing, the failure is
        // reported and nothing is added to the screen.
        if (!loaded() || mNativeExpressADView == null) {
            _instance.onSmashAdPresentedFail("原生模板广告未加载");
            return;
        }
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(DeviceUtils.dip2px(mActivity, mBaseExpressWidth),
                DeviceUtils.dip2px(mActivity, mBaseExpressHeight));
        frameParams.gravity = Gravity.BOTTOM;
        // Scale design coordinates to screen pixels; (x, y) is the ad's center
        float coefficient;
        // With mFitWidth true, a 1080-pixel-wide device and mFixedValue 720 give a coefficient of
        // 1.5, so x 360 maps to 540 px; for an ad 900 px wide, left becomes 540 - 450 = 90. The
        // scale reads the fields mFitWidth and mFixedValue, not the isFitWidth and fixedValue
        // parameters.
        if (mFitWidth) {
            coefficient = (float) DeviceUtils.deviceWidth(mActivity) / mFixedValue;
        } else {
            coefficient = (float) DeviceUtils.deviceHeight(mActivity) / mFixedValue;
        }
        int left = (int) (x * coefficient - DeviceUtils.dip2px(mActivity, mBaseExpressWidth) / 2);
        // Because the gravity is BOTTOM, inside a FrameLayout parent the bottom margin counts
        // upward from the parent's bottom edge, so y is measured from the bottom.
        int bottom = (int) (y * coefficient - DeviceUtils.dip2px(mActivity, mBaseExpressHeight) / 2);
        frameParams.leftMargin = left;
        frameParams.bottomMargin = bottom;

        FrameLayout frameLayout = new FrameLayout(mActivity);
        frameLayout.setLayoutParams(frameParams);
        ImageView buttonImage = new ImageView(mActivity);
        buttonImage.setImageBitmap(mExpressButtonBitmap);
        buttonImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The button is 60% of the ad width and keeps the bitmap's aspect ratio in integer
        // arithmetic: a base width of 300 gives 180, and a 400x100 bitmap gives a height of
        // 180*100/400 = 45. mExpressButtonBitmap must be set and must have a nonzero width.
        int buttonWidth = (int) (mBaseExpressWidth * 0.6);
        int buttonHeight = buttonWidth * (mExpressButtonBitmap.getHeight()) / (mExpressButtonBitmap.getWidth());
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(DeviceUtils.dip2px(mActivity, buttonWidth),
                DeviceUtils.dip2px(mActivity, buttonHeight));
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        buttonParams.bottomMargin = DeviceUtils.dip2px(mActivity, 6);
        buttonImage.setLayoutParams(buttonParams);

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(DeviceUtils.dip2px(mActivity, mBaseExpressWidth),
                DeviceUtils.dip2px(mActivity, mBaseExpressHeight));
        contentParams.gravity = Gravity.CENTER;
        // The ad view is added first, so the button, added second, is drawn over the ad's bottom
        // edge, 6 dp up.
        frameLayout.addView(mNativeExpressADView, contentParams);
        frameLayout.addView(buttonImage, buttonParams);
        handleExpressEvent(WhatId.WHAT_SHOW_NATIVE_EXPRESS, frameLayout);
        // Presentation is reported as soon as the layout is handed over, not from an SDK callback.
        _instance.onSmashAdPresented();
    }

    @Override
    public void hide() {
        super.hide();
        // Destroying the view and removing the layout work on UI objects, so they run on the
        // activity's UI thread. Clearing the field makes show() fail until the reload below
        // renders a new ad.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeExpressADView != null) {
                    mNativeExpressADView.destroy();
                    mNativeExpressADView = null;
                }
                handleExpressEvent(WhatId.WHAT_HIDE_NATIVE_EXPRESS);
                onSmashAdDismissed();
                load();
            }
        });
    }

    @Override
    public boolean hasAd() {
        return loaded();
    }
}
