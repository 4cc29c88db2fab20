// Stand-in for the TT ad SDK's TTAdNative: the loader. Results are posted to the main looper; an
// empty code id fails with onError, any other id loads a stand-in ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int ERROR_NO_CODE_ID = 40000;
    private static final String ERROR_MESSAGE = "empty code id";

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Context mContext;
    private final StandIn mHandler = new StandIn();

    TTAdNative(Context context) {
        mContext = context;
    }

    private static boolean noId(AdSlot slot) {
        return slot == null || TextUtils.isEmpty(slot.codeId);
    }

    // The stand-in answers at once (posted), so onTimeout is never reported.
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        mHandler.post(() -> {
            // Only a missing slot or an empty code id fails here; the real SDK also reports
            // network and no-fill errors through onError.
            if (noId(slot)) {
                listener.onError(ERROR_NO_CODE_ID, ERROR_MESSAGE);
            } else {
                listener.onSplashAdLoad(new TTSplashAd(mContext, slot.codeId));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        mHandler.post(() -> {
            if (noId(slot)) {
                listener.onError(ERROR_NO_CODE_ID, ERROR_MESSAGE);
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            // Cached follows the load at once here; the real SDK waits until the video is
            // downloaded.
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        mHandler.post(() -> {
            if (noId(slot)) {
                listener.onError(ERROR_NO_CODE_ID, ERROR_MESSAGE);
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "TT interstitial ");
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "TT express ");
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener, String name) {
        mHandler.post(() -> {
            if (noId(slot)) {
                listener.onError(ERROR_NO_CODE_ID, ERROR_MESSAGE);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // Always gives max(1, adCount) ads, so 0 gives one and 3 gives three; the real SDK may
            // return fewer.
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTNativeExpressAd(mContext, slot, name + slot.codeId));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
