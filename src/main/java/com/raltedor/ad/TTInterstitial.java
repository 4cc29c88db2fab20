/*
 * Wraps the SDK's template interstitial ad behind the InterstitialAdapter callbacks, with one
 * process-wide instance. init builds the interaction listener and starts the first load. load
 * requests a single 240x360 dp ad, keeps the first result and reports it as loaded. show attaches
 * the listener and asks the ad to render. A successful render then displays it, and a render
 * failure or a close clears the ad and loads another.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.InterstitialAdapter;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;

import java.util.List;

public class TTInterstitial extends InterstitialAdapter
{
    private static TTInterstitial _instance;
    public TTNativeExpressAd mTTInteractionAd;
    public TTNativeExpressAd.AdInteractionListener mAdInteractionListener;

    /**
     * Only the first call creates the instance, and its Activity is kept for every later call.
     */
    public static TTInterstitial instance(Activity context)
    {
        if (_instance==null){
            _instance = new TTInterstitial(context);
        }
        return _instance;
    }

    private TTInterstitial(Activity context)
    {
        super(context);
    }

    @Override
    public void init() {
        super.init();

        // Created in init and attached in show, so a show before init would attach null.
        mAdInteractionListener = new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                LogUtils.d("tt  插屏广告被点击...");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onAdShow(View view, int i) {
                LogUtils.d("tt  插屏广告展示成功...");
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                LogUtils.d("tt  插屏广告渲染失败...");
                // The failed ad is dropped and a new load begins at once, with no delay.
                mTTInteractionAd = null;
                _instance.onSmashAdPresentedFail(message);
                _instance.load();
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                LogUtils.d("tt  插屏广告渲染成功...");
                // Display happens only here, after render succeeds, so show itself never puts the
                // ad on screen.
                mTTInteractionAd.showInteractionExpressAd (mActivity);
                _instance.onSmashAdPresented();
            }

            @Override
            public void onAdDismiss() {
                LogUtils.d("tt  插屏广告被关闭...");
                // Each ad is shown once: after a close it is dropped and a fresh one is requested.
                mTTInteractionAd = null;
                _instance.onSmashAdDismissed();
                _instance.load();
            }
        };

        //在合适的时机加载广告
        load();
    }

    @Override
    public void load(){
        super.load();

        String codeId = TTAdId.INTERSTITIAL_ID;
        LogUtils.d("插屏 codeId :"+codeId);
        // An empty id reports a load failure without calling the SDK and schedules no retry.
        if(TextUtils.isEmpty(codeId)){
            onSmashAdLoadFailed(new MergeError(MergeError.ERROR_INTERSTITIAL_AD,"插屏广告id不存在"));
            return;
        }

        // Asks for one ad with a fixed 240x360 dp template size; a landscape activity requests
        // orientation 2, otherwise 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告ID
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(240,360) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(200, 300)
                .setOrientation(DeviceUtils.isLandScape(mActivity)? 2:1)
                .build();

        TTAd.instance().mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener()
        {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("tt  插屏广告加载失败 errcode:"+code+"   errmsg:"+message);

                _instance.onSmashAdLoadFailed(new MergeError(MergeError.ERROR_INTERSTITIAL_AD,"code:"+code+"   msg:"+message));
                _instance.delayLoad();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list counts as a failure, and a non-empty one keeps only element
                // 0.
                if(list==null||list.size()==0){
                    _instance.onSmashAdLoadFailed(new MergeError(MergeError.ERROR_INTERSTITIAL_AD,"加载结果中没有插屏广告数据"));
                    _instance.delayLoad();
                    return;
                }

                LogUtils.d("tt "+"插屏广告加载成功...");
                mTTInteractionAd = list.get(0);
                _instance.onSmashAdLoaded();
            }
        });
    }

    @Override
    public void show(){
        if(!loaded()) {
            onSmashAdPresentedFail("插屏广告未加载");
            return;
        }

        // Rendering must run on the UI thread; the listener is set first so that the render result
        // reaches onRenderSuccess or onRenderFail.
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mTTInteractionAd.setExpressInteractionListener(mAdInteractionListener);
                mTTInteractionAd.render();
            }
        });
    }

    @Override
    public boolean hasAd(){
        return loaded();
    }
}
