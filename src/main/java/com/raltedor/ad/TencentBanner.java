/*
 * Wraps the Tencent unified banner in the merge layer's BannerAdapter as one shared instance. One
 * listener serves both the current view and a replacement loaded by refresh, and showing() decides
 * how each callback is read: while hidden, a success is a first load and a failure is retried;
 * while shown, a success swaps in the new view and a failure is ignored. show and hide post layout
 * events through handleBannerEvent, and destroy removes the view, destroys it on the UI thread and
 * loads again.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.os.Handler;

import com.raltedor.sdk.constants.WhatId;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.BannerAdapter;
import com.raltedor.sdk.util.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class TencentBanner extends BannerAdapter {
    private static TencentBanner _instance = null;

    /**
     * Lazily creates the one instance; later calls ignore their arguments.
     */
    public static TencentBanner instance(Activity activity, Handler handler) {
        if(_instance==null) {
            _instance = new TencentBanner(activity, handler);
        }
        return _instance;
    }

    /**
     * The view being loaded or on screen; mTempBannerView holds a replacement from refresh until
     * onRefresh swaps it in.
     */
    private UnifiedBannerView mBannerView = null;
    private UnifiedBannerView mTempBannerView = null;

    private TencentBanner(Activity activity, Handler handler){
        super(activity, handler);
    }

    /**
     * Shared by every view this class creates, so callbacks cannot tell which view they came from.
     */
    private UnifiedBannerADListener listener = null;

    @Override
    public void init() {
        listener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d("gdt  Banner广告加载失败 errcode:"+adError.getErrorCode()+"   errmsg:"+adError.getErrorMsg());
                // While the banner is shown, a failure changes nothing: the visible view stays and
                // no retry is scheduled.
                if(showing())
                {
                    return;
                }

                MergeError loadError = new MergeError(MergeError.ERROR_BANNER_AD,"code:"+adError.getErrorCode()+"  msg:"+adError.getErrorMsg());
                _instance.onSmashAdLoadFailed(loadError);
                // When hidden, the failed view is destroyed and dropped before the retry through
                // delayLoad.
                mBannerView.destroy();
                mBannerView = null;

                _instance.delayLoad();
            }

            @Override
            public void onADReceive() {
                LogUtils.d("gdt  Banner广告加载成功");

                // A success while shown is taken as a refresh; otherwise it is a first load.
                if(showing())
                {
                    _instance.onRefresh();
                }
                else {
                    _instance.onSmashAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.d("gdt  Banner广告曝光");
            }

            @Override
            public void onADClosed() {
                LogUtils.d("gdt  Banner广告被关闭");
            }

            @Override
            public void onADClicked() {
                LogUtils.d("gdt  Banner广告被点击");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onADLeftApplication() {
                _instance.onSmashAdLeftApplication();
            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        };

        load();
    }

    @Override
    public void load() {
        super.load();
        mBannerView = new UnifiedBannerView(mActivity, TencentAdId.BANNER_ID, listener);
        // Asks the SDK to rotate the banner on its own every 30 seconds.
        mBannerView.setRefresh(30);
        mBannerView.loadAD();
    }

    @Override
    public void show(int position) {
        super.show(position);
        if(!loaded())
        {
            onSmashAdPresentedFail("广告未加载");
            return;
        }

        // A view without a parent has not been added to the layout yet, so it is created there; an
        // attached view is only made visible.
        if(mBannerView!=null && mBannerView.getParent()==null)
        {
            handleBannerEvent(WhatId.WHAT_CREATE_BANNER,mBannerView);
        }else {
            handleBannerEvent(WhatId.WHAT_SHOW_BANNER);
        }

        // Presentation is reported here, right after the layout event, not from the SDK's exposure
        // callback.
        onSmashAdPresented();
    }
    
    @Override
    protected void refresh() {
        // The replacement loads in its own view, so the visible banner stays until onRefresh swaps
        // them.
        mTempBannerView = new UnifiedBannerView(mActivity, TencentAdId.BANNER_ID, listener);
        mTempBannerView.setRefresh(30);
        mTempBannerView.loadAD();
    }

    @Override
    protected void onRefresh() {
        // If the banner was hidden in the meantime, the new view is not swapped in. With no temp
        // view pending, the load was the shown view's own automatic refresh: it stays.
        if(!showing() || mTempBannerView==null)
        {
            return;
        }

        // The old view is destroyed first, then removed from the layout, and the new one is added
        // in its place.
        if(mBannerView!=null)
        {
            mBannerView.destroy();
        }
        mBannerView = mTempBannerView;
        mTempBannerView=null;


        handleBannerEvent(WhatId.WHAT_REMOVE_BANNER);

        handleBannerEvent(WhatId.WHAT_CREATE_BANNER,mBannerView);
    }

    @Override
    public void hide() {
        // Hiding keeps the view, so the next show finds it attached and sends only a show event.
        handleBannerEvent(WhatId.WHAT_HIDE_BANNER);
        onSmashAdDismissed();
    }

    @Override
    public void destroy() {
        super.destroy();

        // Removal is posted first; the view is then destroyed on the UI thread and a new banner is
        // loaded at once.
        handleBannerEvent(WhatId.WHAT_REMOVE_BANNER);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mBannerView!=null)
                {
                    mBannerView.destroy();
                    mBannerView = null;
                }
                onSmashAdDestroyed();
                load();
            }
        });
    }

    @Override
    public boolean hasAd() {
        return loaded();
    }
}
