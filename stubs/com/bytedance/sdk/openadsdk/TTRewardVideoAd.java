// Stand-in for the TT ad SDK's TTRewardVideoAd: showing reports onAdShow, then after the countdown
// onVideoComplete, onRewardVerify with the AdSlot's reward, and onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
        void onSkippedVideo();
    }

    private final StandIn mHandler = new StandIn();
    private final AdSlot mSlot;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(AdSlot slot) {
        mSlot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        mHandler.post(() -> {
            if (mListener != null) mListener.onAdShow();
        });
        // Always reports rewardVerify true with the AdSlot's reward and closes itself; the real ad
        // waits for the user.
        mHandler.countdown(() -> {
            RewardAdInteractionListener l = mListener;
            if (l == null) return;
            l.onVideoComplete();
            l.onRewardVerify(true, mSlot.rewardAmount, mSlot.rewardName);
            l.onAdClose();
        });
    }
}
