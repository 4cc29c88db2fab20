/*
 * Routes native-ad requests to the providers listed in the inherited mOrder, using the native ad
 * type set in the constructor. showNative walks that order and reads each type's remaining count
 * through progress. It shows the first adapter that has an ad and writes the decremented or zeroed
 * counts back into mProgress. The layout setters and hideNative instead go to every provider's
 * native adapter found through ProviderManager, and getNativeData reads from the first one found.
 */
package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.merge.IProviderApi;
import com.raltedor.sdk.merge.adapter.NativeAdapter;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.enumm.ProviderType;
import com.raltedor.sdk.merge.model.NativeData;

/**
 * 原生广告管理器
 */

public class NativeManager extends MergeManager {

    /**
     * Created on the first instance() call and reused afterwards; the private constructor stops
     * other code from making a second one.
     */
    private static NativeManager _instance;
    private ProviderType mProviderType;

    /**
     * Fixes mAdType, so every getAdapter lookup and failure report below uses the native type.
     */
    private NativeManager() {
        mAdType = AdType.NATIVE;
    }

    public static NativeManager instance() {
        if (_instance == null) {
            _instance = new NativeManager();
        }
        return _instance;
    }

    /**
     * Shows at most one ad. Example: with order [A, B], A has count 2 and a loaded ad, so A shows,
     * A's count becomes 1, and B is untouched. If A's count is 0, A is skipped. If A has no
     * provider, no adapter or no loaded ad, its count is set to 0 and B is tried.
     */
    public void showNative(boolean autoClose, int style) {
        tryResetProgress();
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType type = mOrder.get(i);
            int times = progress(type);
            if (times == 0) {
                continue;
            }
            IProviderApi provider = ProviderManager.instance().getProviderObjByType(type);
            if (provider == null) {
                mProgress.put(type, 0);
                continue;
            }
            // The adapter returned for the native type must be a NativeAdapter, or this cast
            // throws ClassCastException.
            NativeAdapter adapter = (NativeAdapter) provider.getAdapter(mAdType);
            if (adapter == null) {
                mProgress.put(type, 0);
                continue;
            }
            if (adapter.hasAd()) {
                adapter.show(autoClose, style);
                // Spends one of the type's shows only after show() has been called; the return
                // keeps the later types' counts unchanged.
                mProgress.put(type, times - 1);
                return;
            } else {
                mProgress.put(type, 0);
            }
        }
        // Reached only when no type showed; with no merge listener set, the failure goes
        // unreported.
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdPresentedFail(mAdType, "暂无广告");
        }
    }

    /**
     * Checks every type in mOrder, so each adapter that reports showing is hidden, whichever one
     * showNative picked.
     */
    public void hideNative() {
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType type = mOrder.get(i);
            IProviderApi provider = ProviderManager.instance().getProviderObjByType(type);
            if (provider == null) {
                continue;
            }
            NativeAdapter adapter = (NativeAdapter) provider.getAdapter(mAdType);
            if (adapter == null) {
                continue;
            }
            if (adapter.showing()) {
                adapter.hide();
            }
        }
    }

    /**
     * This setter and the ones after it push the same layout to each native adapter in mOrder,
     * regardless of counts or loaded ads, so whichever adapter showNative picks later already has
     * it.
     */
    public void setNative(int width, int height, int screenWidth, int screenHeight) {
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType type = mOrder.get(i);
            IProviderApi provider = ProviderManager.instance().getProviderObjByType(type);
            if (provider == null) {
                continue;
            }
            NativeAdapter adapter = (NativeAdapter) provider.getAdapter(mAdType);
            if (adapter == null) {
                continue;
            }
            adapter.setNative(width, height, screenWidth, screenHeight);
        }
    }

    public void setTitle(boolean visibleFlag, int x, int y, int width, int height, int fontSize, String color, boolean isFitNative) {
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType type = mOrder.get(i);
            IProviderApi provider = ProviderManager.instance().getProviderObjByType(type);
            if (provider == null) {
                continue;
            }
            NativeAdapter adapter = (NativeAdapter) provider.getAdapter(mAdType);
            if (adapter == null) {
                continue;
            }
            adapter.setTitle(visibleFlag, x, y, width, height, fontSize, color, isFitNative);
        }
    }

    public void setIcon(boolean visibleFlag, int x, int y, int width, int height, boolean isFitNative) {
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType type = mOrder.get(i);
            IProviderApi provider = ProviderManager.instance().getProviderObjByType(type);
            if (provider == null) {
                continue;
            }
            NativeAdapter adapter = (NativeAdapter) provider.getAdapter(mAdType);
            if (adapter == null) {
                continue;
            }
            adapter.setIcon(visibleFlag, x, y, width, height, isFitNative);
        }

    }

    public void setImage(boolean visibleFlag, int x, int y, int width, int height, boolean isFitNative) {
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType type = mOrder.get(i);
            IProviderApi provider = ProviderManager.instance().getProviderObjByType(type);
            if (provider == null) {
                continue;
            }
            NativeAdapter adapter = (NativeAdapter) provider.getAdapter(mAdType);
            if (adapter == null) {
                continue;
            }
            adapter.setImage(visibleFlag, x, y, width, height, isFitNative);
        }
    }

    public void setDesc(boolean visibleFlag, int x, int y, int width, int height, int fontSize, String color, boolean isFitNative) {
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType type = mOrder.get(i);
            IProviderApi provider = ProviderManager.instance().getProviderObjByType(type);
            if (provider == null) {
                continue;
            }
            NativeAdapter adapter = (NativeAdapter) provider.getAdapter(mAdType);
            if (adapter == null) {
                continue;
            }
            adapter.setDesc(visibleFlag, x, y, width, height, fontSize, color, isFitNative);
        }
    }

    public void setButton(boolean visibleFlag, int x, int y, int width, int height, int fontSize, String textColor, String bgColor, boolean isFitNative) {
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType type = mOrder.get(i);
            IProviderApi provider = ProviderManager.instance().getProviderObjByType(type);
            if (provider == null) {
                continue;
            }
            NativeAdapter adapter = (NativeAdapter) provider.getAdapter(mAdType);
            if (adapter == null) {
                continue;
            }
            adapter.setButton(visibleFlag, x, y, width, height, fontSize, textColor, bgColor, isFitNative);
        }
    }

    /**
     * Uses the first type in mOrder that has a native adapter, even if that adapter has no ad or a
     * zero count. With no adapter at all it returns a new, empty NativeData rather than null.
     */
    public NativeData getNativeData() {
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType type = mOrder.get(i);
            IProviderApi provider = ProviderManager.instance().getProviderObjByType(type);
            if (provider == null) {
                continue;
            }
            NativeAdapter adapter = (NativeAdapter) provider.getAdapter(mAdType);
            if (adapter == null) {
                continue;
            }
            return adapter.getNativeData();
        }
        return new NativeData();
    }

}
