/*
 * Loads a template native ad, renders it off screen and places it in a custom container at a point
 * given by the caller. init creates the load listener and the render listener and starts the first
 * load. The load listener takes the first ad and renders it, and the render listener reports the
 * ad as loaded with its rendered size. show builds the container with a mask, the ad view and a
 * button image and hands it off through handleExpressEvent. hide tears it down and loads the next
 * ad.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.raltedor.sdk.constants.WhatId;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.NativeExpressAdapter;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;
import com.raltedor.tt.R;

import java.util.List;

public class TTNativeExpress extends NativeExpressAdapter
{
    private static TTNativeExpress _instance;
    private TTNativeExpressAd mExpressAd;
    private TTNativeExpressAd.ExpressAdInteractionListener mExpressAdInteractionListener;
    private TTAdNative.NativeExpressAdListener mNativeExpressAdListener;

    /**
     * Rendered size from onRenderSuccess, treated as dp because show converts it with dip2px; it
     * stays 0 until the first successful render.
     */
    private float renderWidth = 0;
    private float renderHeight = 0;

    public static TTNativeExpress instance(Activity context, Handler activityHandler)
    {
        if (_instance==null){
            _instance = new TTNativeExpress(context,activityHandler);
        }
        return _instance;
    }

    /**
     * Protected rather than private, so a subclass can also construct it, but instance only ever
     * creates this class.
     */
    protected TTNativeExpress(Activity context,Handler  activityHandler)
    {
        super(context,activityHandler);
    }

    @Override
    public void init() {
        super.init();

        mExpressAdInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                LogUtils.d("广告被点击");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onAdShow(View view, int i) {
                LogUtils.d("广告展示");
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                LogUtils.d(""+message + " code:"+code);
                mExpressAd.destroy();
                mExpressAd = null;
                // A render failure is reported as a load failure, because the adapter is only told
                // the ad is loaded after it has rendered.
                _instance.onSmashAdLoadFailed(new MergeError(code,message));
                _instance.load();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height)
            {
                LogUtils.d("TT 原生模板  渲染成功");
                // These sizes fix the container size and the centring offsets computed in show.
                renderWidth = width;
                renderHeight = height;
                _instance.onSmashAdLoaded();
            }
        };

        mNativeExpressAdListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("TT  原生模板广告加载失败 ---> code:"+code+"   msg:"+message);
                _instance.onSmashAdLoadFailed(new MergeError(code,message));
                _instance.delayLoad();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is a failure and goes through delayLoad; otherwise only
                // element 0 is rendered.
                if(list==null||list.size()==0){
                    _instance.onSmashAdLoadFailed(new MergeError(MergeError.ERROR_NATIVE_EXPRESS_AD,"返回的数据中找不到原生模板广告数据"));
                    _instance.delayLoad();
                    return;
                }

                mExpressAd = list.get(0); //取第一条广告数据
                mExpressAd.render();
                mExpressAd.setExpressInteractionListener(mExpressAdInteractionListener);
            }
        };

        load();
    }

    protected void load() {
        super.load();

        // The requested template size comes from mBaseExpressWidth and mBaseExpressHeight, which
        // show also uses for the ad and button sizes.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(TTAdId.NATIVE_EXPRESS_ID) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(mBaseExpressWidth, mBaseExpressHeight) //期望模板广告view的size,单位dp
                .build();
        TTAd.instance().mTTAdNative.loadNativeExpressAd(adSlot, mNativeExpressAdListener);
    }

    @Override
    public void show(int pivotX, int pivotY, boolean isFitWidth, int fixedValue) {
        super.show(pivotX, pivotY, isFitWidth, fixedValue);

        // Both checks are needed, since hide and a render failure set mExpressAd to null.
        if(!loaded() || mExpressAd==null)
        {
            _instance.onSmashAdPresentedFail("原生模板广告未加载");
            return;
        }

        // The container is sized to the rendered ad in pixels and anchored to the bottom, so
        // bottomMargin counts upward from the bottom edge.
        FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(DeviceUtils.dip2px(mActivity,renderWidth), DeviceUtils.dip2px(mActivity,renderHeight));
        parentParams.gravity = Gravity.BOTTOM;

        // The ratio maps the caller's design coordinates to screen pixels, using mFitWidth and
        // mFixedValue rather than the parameters.
        float ratio;
        if(mFitWidth)
        {
            ratio = (float)DeviceUtils.deviceWidth(mActivity)/mFixedValue;
        }
        else
        {
            ratio = (float)DeviceUtils.deviceHeight(mActivity)/mFixedValue;
        }
        // Each margin is the scaled pivot minus half the container, which centres the container on
        // the pivot. For example, with a 1080 px width, mFixedValue 720 and pivotX 360, the pivot
        // maps to 540 px; a 300 dp render at density 3 is 900 px wide, giving 540 - 450 = 90.
        int leftMargin = (int)(ratio*pivotX-DeviceUtils.dip2px(mActivity,renderWidth)/2);
        int bottomMargin = (int)(ratio*pivotY-DeviceUtils.dip2px(mActivity,renderHeight)/2);
        parentParams.leftMargin = leftMargin;
        parentParams.bottomMargin = bottomMargin;

        //遮罩背景
        FrameLayout adParent = new FrameLayout(mActivity);
        adParent.setLayoutParams(parentParams);
        // The mask is added first and fills the whole container, so it sits behind the ad view and
        // the button.
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        ImageView adMask = new ImageView(mActivity);
        adMask.setBackgroundResource(R.drawable.run_half_shape);
        adParent.addView(adMask, maskParams);

        //广告样式
        FrameLayout.LayoutParams expressParams =  new FrameLayout.LayoutParams(DeviceUtils.dip2px(mActivity,mBaseExpressWidth), DeviceUtils.dip2px(mActivity,mBaseExpressHeight));
        expressParams.gravity = Gravity.CENTER;

        View adView = mExpressAd.getExpressAdView();
        adParent.addView(adView);

        //按钮图片
        ImageView buttonOrigin = new ImageView(mActivity);
        buttonOrigin.setImageBitmap(mExpressButtonBitmap);
        buttonOrigin.setScaleType(ImageView.ScaleType.FIT_XY);

        double originRatio= 0.6;
        // The button is 60% of the base width, and its height keeps the bitmap's aspect ratio. For
        // example, a base width of 300 gives 180, and a 400x100 bitmap then gives 100*180/400 =
        // 45; multiplying before dividing keeps the integer result exact.
        int originWidth = (int)(mBaseExpressWidth*originRatio);
        int originHeight = mExpressButtonBitmap.getHeight()*originWidth/mExpressButtonBitmap.getWidth();
        FrameLayout.LayoutParams originParams = new FrameLayout.LayoutParams(DeviceUtils.dip2px(mActivity,originWidth), DeviceUtils.dip2px(mActivity,originHeight));

        float bottomSpace = 1.0F;
        originParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        originParams.bottomMargin = DeviceUtils.dip2px(mActivity,bottomSpace);
        buttonOrigin.setLayoutParams(originParams);
        adParent.addView(buttonOrigin, originParams);

        // The finished container is handed to handleExpressEvent and is not attached to a view
        // here.
        handleExpressEvent(WhatId.WHAT_SHOW_NATIVE_EXPRESS,adParent);

        _instance.onSmashAdPresented();
    }

    /**
     * 隐藏
     */
    @Override
    public  void hide()
    {
        // Runs on the UI thread and does nothing unless showing() is true, so repeated hides do
        // not destroy, dismiss or reload twice.
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(showing())
                {
                    if (mExpressAd!= null) {
                        // The shown ad is destroyed and cleared, so the next show fails until a
                        // new ad has loaded and rendered.
                        mExpressAd.destroy();
                        mExpressAd = null;
                    }

                    handleExpressEvent(WhatId.WHAT_HIDE_NATIVE_EXPRESS);

                    onSmashAdDismissed();
                    // 重新加载下一个广告
                    load();
                }
            }
        });
    }

    @Override
    public boolean hasAd(){
        return loaded();
    }
}
