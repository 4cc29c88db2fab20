package com.raltedor.ad;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.raltedor.sdk.constants.WhatId;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.NativeAdapter;
import com.raltedor.sdk.merge.model.NativeData;
import com.raltedor.sdk.util.LogUtils;
import com.raltedor.view.NativeView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves native ads from a list of ad items that the SDK loads as a batch. init() creates the
 * loader with a listener that replaces the list on each load, then starts the first request.
 * getNativeData() and show() both read the head of the list: one copies its text and image fields
 * into a NativeData, the other builds a NativeView from it, binds the ad to it and passes it on
 * through handleNativeEvent. hide() destroys the item that was shown, removes the head and then
 * either reports the ads that remain or requests more. The list is shared between the load
 * callback, show(), hide() and hasAd().
 */
public class TencentNative extends NativeAdapter {

    private static TencentNative _instance;

    private NativeUnifiedAD mNativeUnifiedAD;
    private List<NativeUnifiedADData> mNativeUnifiedADDatas = new ArrayList<>();
    /**
     * Holds the item that was last shown or read, so that hide() can destroy it.
     */
    private NativeUnifiedADData mNativeUnifiedADData;

    protected TencentNative(Activity activity, Handler handler) {
        super(activity, handler);
    }

    /**
     * Only the first call creates the adapter; the Activity and Handler from later calls are
     * ignored.
     */
    public static TencentNative instance(Activity activity, Handler handler) {
        if (_instance == null) {
            _instance = new TencentNative(activity, handler);
        }
        return _instance;
    }

    @Override
    public void init() {
        super.init();

        mNativeUnifiedAD = new NativeUnifiedAD(mActivity, TencentAdId.NATIVE_ID, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // Each batch replaces the whole list, so any unshown items from the previous batch
                // are discarded.
                mNativeUnifiedADDatas = list;
                for (int i = 0; i < mNativeUnifiedADDatas.size(); i++) {
                    LogUtils.d("title --->" + mNativeUnifiedADDatas.get(i).getTitle());
                }
                _instance.onSmashAdLoaded();
            }

            @Override
            public void onNoAD(AdError adError) {
                // Unlike the other ad types, the SDK's own error code is used as the MergeError
                // code.
                _instance.onSmashAdLoadFailed(new MergeError(adError.getErrorCode(),adError.getErrorMsg()));
                _instance.delayLoad();
            }
        });
        load();
    }

    @Override
    public NativeData getNativeData() {
        NativeData nativeData = new NativeData();
        // With an empty or null list, a fresh NativeData with no fields set is returned.
        if (mNativeUnifiedADDatas != null && mNativeUnifiedADDatas.size() > 0) {
            mNativeUnifiedADData = mNativeUnifiedADDatas.get(0);

            nativeData.title = mNativeUnifiedADData.getTitle();
            nativeData.iconUrl = mNativeUnifiedADData.getIconUrl();
            nativeData.desc = mNativeUnifiedADData.getDesc();
            // An empty call-to-action text falls back to a fixed label.
            nativeData.btnText = TextUtils.isEmpty(mNativeUnifiedADData.getCTAText())?"查看详情":mNativeUnifiedADData.getCTAText();
            nativeData.imageUrl = mNativeUnifiedADData.getImgUrl();
        }
        return nativeData;
    }

    @Override
    protected void load() {
        super.load();
        // Asks for a batch of 10 ad items, which arrives through onADLoaded or onNoAD.
        mNativeUnifiedAD.loadData(10);
    }

    @Override
    public void show(boolean windowed, int landscapeMode) {
        if (mNativeUnifiedADDatas == null || mNativeUnifiedADDatas.size() == 0) {
            onSmashAdPresentedFail("广告未加载");
            return;
        }

        // The head item is always the one shown, and it stays in the list until hide() removes it.
        mNativeUnifiedADData = mNativeUnifiedADDatas.get(0);

        NativeView nativeView = new NativeView(mActivity, mElements, windowed, landscapeMode);
        nativeView.setIcon(mNativeUnifiedADData.getIconUrl());
        nativeView.setDesc(mNativeUnifiedADData.getDesc());
        nativeView.setTitle(mNativeUnifiedADData.getTitle());
        nativeView.setImage(mNativeUnifiedADData.getImgUrl());
        nativeView.setButton(TextUtils.isEmpty(mNativeUnifiedADData.getCTAText())?"查看详情":mNativeUnifiedADData.getCTAText());

        List<View> btns = new ArrayList<>();
        // Only the button is registered as a click target for the ad.
        btns.add(nativeView.getButton());
        mNativeUnifiedADData.bindAdToView(mActivity, nativeView, null, btns);

        // The built view is handed to the base class under the show-native event, which does the
        // actual display.
        handleNativeEvent(WhatId.WHAT_SHOW_NATIVE, nativeView);

        onSmashAdPresented();
    }

    @Override
    public void hide() {
        // Work runs on the UI thread because it destroys an ad that is bound to a view and removes
        // that view.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check makes a second hide() skip the destroy step; the field is cleared
                // so the destroyed item is not reused.
                if (mNativeUnifiedADData != null) {
                    mNativeUnifiedADData.destroy();
                    mNativeUnifiedADData = null;
                }
                handleNativeEvent(WhatId.WHAT_HIDE_NATIVE);
                onSmashAdDismissed();

                // The head, the ad just shown, is removed. For example, 3 ads become 2 and report
                // loaded, 2 become 1 and trigger load(), and 1 becomes 0 and triggers load().
                if (mNativeUnifiedADDatas.size() > 0) {
                    mNativeUnifiedADDatas.remove(0);
                }

                if (mNativeUnifiedADDatas.size() > 1){
                    onSmashAdLoaded();
                }else {
                    load();
                }
            }
        });
    }

    @Override
    public boolean hasAd() {
        // A null or empty list means there is nothing to show.
        if (mNativeUnifiedADDatas == null || mNativeUnifiedADDatas.size() <= 0) {
            return false;
        }
        return true;
    }


}
