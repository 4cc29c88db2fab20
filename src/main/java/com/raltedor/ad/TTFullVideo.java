/*
 * Wraps the SDK's full-screen video ad behind the FullVideoAdapter callbacks, with one
 * process-wide instance. init builds the playback listener and starts the first load. load
 * requests an ad, keeps it when it arrives and reports it as loaded only once its video is cached.
 * show attaches the listener and plays the ad on the UI thread. Closing the ad reports a reward or
 * a plain dismissal, depending on whether playback finished, and then loads the next ad.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.FullVideoAdapter;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;

public class TTFullVideo extends FullVideoAdapter
{
    /**
     * Only the first call to instance creates this, so the Activity passed then is the one used
     * for the life of the process; the SDK callbacks report through it.
     */
    private static TTFullVideo _instance;
    public TTFullScreenVideoAd mTTFullScreenVideoAd;
    public TTNativeExpressAd.AdInteractionListener mAdInteractionListener;

    //全屏视频信息交互器
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;
    //视频播放完成
    private boolean mFullVideoComplete;

    public static TTFullVideo instance(Activity context)
    {
        if (_instance==null){
            _instance = new TTFullVideo(context);
        }
        return _instance;
    }

    private TTFullVideo(Activity context)
    {
        super(context);
        //默认
        mFullVideoComplete = false;
    }

    @Override
    public void init() {
        super.init();

        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener()
        {
            @Override
            public void onAdShow() {
                LogUtils.d("tt  全屏视频广告展示成功...");
                // Clears the flag left over from any earlier ad so this playback is judged on its
                // own.
                mFullVideoComplete = false;

                _instance.onSmashAdPresented();
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.d("tt  全屏视频广告下载条被点击...");
            }

            @Override
            public void onAdClose() {
                LogUtils.d("tt  全屏视频广告被关闭...");

                // A finished video, for example one watched to the end and then closed, reports a
                // reward; a skipped or early-closed one reports only a dismissal.
                if(mFullVideoComplete){
                    _instance.onSmashAdReward();
                }else{
                    _instance.onSmashAdDismissed();
                }
                // Starts loading the next ad at once, so a later show has something to play.
                _instance.load();
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d("tt  全屏视频广告播放完毕...");
                mFullVideoComplete = true;
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.d("tt  全屏视频广告跳过");
            }
        };

        load();
    }

    public void load()
    {
        super.load();

        // An empty id fails at once without calling the SDK, and no retry is scheduled.
        String codeId = TTAdId.FULL_VIDEO_ID;
        LogUtils.d("全屏视频 codeId :"+codeId);
        if(TextUtils.isEmpty(codeId)){
            onSmashAdLoadFailed(new MergeError(MergeError.ERROR_FULL_VIDEO_AD,"全屏视频广告id不存在"));
            return;
        }

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(DeviceUtils.px2dip(mActivity,DeviceUtils.deviceWidth(mActivity)), DeviceUtils.px2dip(mActivity,DeviceUtils.deviceHeight(mActivity)))
                .setImageAcceptedSize(200, 300)
                .setOrientation(DeviceUtils.isLandScape(mActivity)? 2:1)
                .build();
        //调用loadFullScreenVideoAd加载全屏视频广告
        TTAd.instance().mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener()
        {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("tt  全屏视频广告加载失败 errcode:"+code+"   errmsg:"+message);

                _instance.onSmashAdLoadFailed(new MergeError(MergeError.ERROR_FULL_VIDEO_AD,"code:"+code+"   msg:"+message));
                // A failed request goes through delayLoad rather than load.
                _instance.delayLoad();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if(ad==null){
                    _instance.onSmashAdLoadFailed(new MergeError(MergeError.ERROR_FULL_VIDEO_AD,"加载结果中没有找到全屏视频广告数据"));
                    _instance.delayLoad();
                    return;
                }
                LogUtils.d("tt"+"全屏视频广告加载成功...");
                // Storing the ad does not yet mark it as loaded; that happens in
                // onFullScreenVideoCached.
                mTTFullScreenVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.d("tt "+"全屏视频广告缓存成功...");
                _instance.onSmashAdLoaded();
            }
        });
    }

    @Override
    public void show() {
        super.show();

        // Rejects show until the cached callback has reported the ad as loaded.
        if(!loaded()){
            onSmashAdPresentedFail("广告未加载");
            return;
        }

        // The listener is attached just before playback, and both SDK calls run on the UI thread.
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
                mTTFullScreenVideoAd.showFullScreenVideoAd(mActivity);
            }
        });
    }

    @Override
    public boolean hasAd() {
        return loaded();
    }
}
