/*
 * Native express singleton that runs the same weighted provider round as MergeManager.show, but
 * hands the chosen adapter a position and sizing arguments. hideNativeExpress hides every ordered
 * adapter reporting showing and leaves quotas alone.
 */
package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.merge.IProviderApi;
import com.raltedor.sdk.merge.adapter.NativeExpressAdapter;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.enumm.ProviderType;
import com.raltedor.sdk.util.LogUtils;

/**
 * Native express singleton. Position, fit-width flag and fixed value are passed to the adapter as
 * given.
 */
public class NativeExpressManager extends MergeManager {
    private static NativeExpressManager _instance = null;

    /**
     * Built on first call and reused, so order and quotas set on it persist across calls.
     */
    public static NativeExpressManager instance() {
        if (_instance == null) {
            _instance = new NativeExpressManager();
        }
        return _instance;
    }

    private NativeExpressManager() {
        mAdType = AdType.NATIVE_EXPRESS;
    }

    /**
     * Refills an exhausted round, then shows the first ordered provider with progress left and a
     * ready ad, spending one unit, and zeroes providers that cannot serve. With progress {gdt:0,
     * tt:1} and tt ready, tt is shown and drops to 0.
     */
    public void show(int x, int y, boolean isFitWidth, int fixedValue) {
        tryResetProgress();
        //遍历所有提供商
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType providerType = mOrder.get(i);
            int times = progress(providerType);
            LogUtils.d(providerType + "  times:" + times);
            //若有次数，处理，若无，进行下一个
            if (times != 0) {
                IProviderApi providerObj = ProviderManager.instance().getProviderObjByType(providerType);
                //空判断
                if (providerObj == null) {
                    mProgress.put(providerType, 0);
                } else {
                    // The cast requires each provider to return a NativeExpressAdapter for
                    // NATIVE_EXPRESS; any other BaseAd subclass throws ClassCastException here.
                    NativeExpressAdapter adapter = (NativeExpressAdapter) providerObj.getAdapter(mAdType);
                    //空判断
                    if (adapter == null) {
                        mProgress.put(providerType, 0);
                    } else {
                        //加载完毕，直接显示广告
                        if (adapter.hasAd()) {
                            adapter.show(x, y, isFitWidth, fixedValue);
                            mProgress.put(providerType, --times);
                            return;
                            //若当次一没有广告，减少库存，并且进行下一个
                        } else {
                            mProgress.put(providerType, 0);
                        }
                    }
                }
            }
        }
        // Reached only when no provider could serve, including when mOrder is empty.
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdPresentedFail(mAdType, "暂无广告");
        }
    }


    /**
     * Only adapters reporting showing() are hidden; no quota is refunded or reset.
     */
    public void hideNativeExpress() {
        //遍历所有提供商
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType providerType = mOrder.get(i);
            IProviderApi providerObj = ProviderManager.instance().getProviderObjByType(providerType);
            //提供商可用的情况下才需要判断其他
            if (providerObj != null) {
                NativeExpressAdapter adapter = (NativeExpressAdapter) providerObj.getAdapter(mAdType);
                //适配器可用的情况下才需要判断其他
                if (adapter != null) {
                    if (adapter.showing()) {
                        adapter.hide();
                    }
                }
            }
        }
    }


}
