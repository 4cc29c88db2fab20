/*
 * Banner singleton that picks a provider with the same weighted round as MergeManager.show, but
 * passes a position to the adapter. When the chosen provider differs from the one shown last, it
 * first destroys the previous provider's banner. hideBanner hides every ordered adapter that
 * reports showing, without touching quotas.
 */
package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.merge.IProviderApi;
import com.raltedor.sdk.merge.adapter.BannerAdapter;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.enumm.ProviderType;
import com.raltedor.sdk.util.LogUtils;

public class BannerManager extends MergeManager {
    private static BannerManager _instance = null;
    /**
     * Provider whose banner was shown most recently; it is null until the first successful show.
     */
    private ProviderType lastShowProvider;

    public static BannerManager instance() {
        if (_instance == null) {
            _instance = new BannerManager();
        }
        return _instance;
    }

    private BannerManager() {
        mAdType = AdType.BANNER;
    }

    /**
     * Refills an exhausted round, then walks mOrder. A provider is skipped at progress 0 and
     * zeroed when it lacks a provider object, an adapter or a ready ad. With order [gdt, tt],
     * progress {gdt:1, tt:2} and both ready, this call shows gdt and leaves it at 0.
     */
    public void show(int position) {
        tryResetProgress();
        //遍历所有提供商
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType providerType = mOrder.get(i);
            int times = progress(providerType);
            LogUtils.d(providerType + "  times :" + times);
            //若有次数，处理，若无，进行下一个
            if (times != 0) {
                IProviderApi providerObj = ProviderManager.instance().getProviderObjByType(providerType);
                //空判断
                if (providerObj == null) {
                    mProgress.put(providerType, 0);
                } else {
                    BannerAdapter adapter = (BannerAdapter) providerObj.getAdapter(mAdType);
                    //空判断
                    if (adapter == null) {
                        mProgress.put(providerType, 0);
                    } else {
                        LogUtils.d(providerType + "  hasAd :" + adapter.hasAd());

                        //加载完毕，直接显示广告
                        if (adapter.hasAd()) {
                            // Switching providers destroys the last provider's banner before the
                            // new one is shown, and repeating the same provider skips this.
                            if (lastShowProvider != null && lastShowProvider != providerType) {
                                BannerAdapter adapterLast = (BannerAdapter) ProviderManager.instance().getProviderObjByType(lastShowProvider).getAdapter(mAdType);
                                adapterLast.destroy();
                            }
                            adapter.show(position);
                            lastShowProvider = providerType;
                            LogUtils.d(providerType + "  show");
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
        // Reached only when no ordered provider had both progress left and a ready ad.
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdPresentedFail(mAdType, "暂无广告");
        }
    }


    public void hideBanner() {
        //遍历所有提供商
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType providerType = mOrder.get(i);
            IProviderApi providerObj = ProviderManager.instance().getProviderObjByType(providerType);
            //提供商可用的情况下才需要判断其他
            if (providerObj != null) {
                BannerAdapter adapter = (BannerAdapter) providerObj.getAdapter(mAdType);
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
