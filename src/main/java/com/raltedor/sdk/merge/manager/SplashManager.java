/*
 * Singleton that picks one splash provider per show call by walking mOrder with per-type count
 * bookkeeping. It skips types with a zero count and zeroes types that lack a provider, an adapter
 * or a loaded ad. It spends one count on the provider that shows.
 */
package com.raltedor.sdk.merge.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.IProviderApi;
import com.raltedor.sdk.merge.adapter.SplashAdapter;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.enumm.ProviderType;
import com.raltedor.sdk.merge.listener.ISplashListener;
import com.raltedor.sdk.util.LogUtils;

/**
 * 开屏广告管理器
 */

public class SplashManager extends MergeManager {

    private static SplashManager _instance;

    private SplashManager() {
        mAdType = AdType.SPLASH;
    }

    public static SplashManager instance() {
        if (_instance == null) {
            _instance = new SplashManager();
        }
        return _instance;
    }

    /**
     * The listener goes to the chosen adapter, or is called directly when none can show, so it
     * must not be null. The two LogUtils lines log each type's count and load state.
     */
    public void show(ISplashListener listener, ViewGroup container, Activity activity) {
        tryResetProgress();
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType type = mOrder.get(i);
            int times = progress(type);
            LogUtils.d(type + "  times  " + times);
            if (times == 0) {
                continue;
            }
            IProviderApi provider = ProviderManager.instance().getProviderObjByType(type);
            if (provider == null) {
                mProgress.put(type, 0);
                continue;
            }
            SplashAdapter adapter = (SplashAdapter) provider.getAdapter(mAdType);
            if (adapter == null) {
                mProgress.put(type, 0);
                continue;
            }
            LogUtils.d(type + "  hasAd  " + adapter.hasAd());
            if (adapter.hasAd()) {
                adapter.show(listener, container, activity);
                mProgress.put(type, times - 1);
                return;
            } else {
                mProgress.put(type, 0);
            }
        }

        // When nothing shows, the splash listener gets onClose, before the failure is reported
        // to the merge listener if one is set.
        listener.onClose();
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdPresentedFail(mAdType, "暂无广告");
        }
    }

}
