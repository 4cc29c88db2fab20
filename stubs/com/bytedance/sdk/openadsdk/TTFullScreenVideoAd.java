// Stand-in for the TT ad SDK's TTFullScreenVideoAd: showing reports onAdShow, then after the
// countdown onVideoComplete and onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    private final StandIn mHandler = new StandIn();
    private FullScreenVideoAdInteractionListener mListener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        mHandler.post(() -> {
            if (mListener != null) mListener.onAdShow();
        });
        // Closes by itself after the countdown; the real ad stays until the user closes it.
        mHandler.countdown(() -> {
            FullScreenVideoAdInteractionListener l = mListener;
            if (l == null) return;
            l.onVideoComplete();
            l.onAdClose();
        });
    }
}
