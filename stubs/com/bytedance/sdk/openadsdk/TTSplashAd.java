// Stand-in for the TT ad SDK's TTSplashAd: a coloured view that reports onAdShow once attached to a
// window and onAdTimeOver after the countdown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    private final StandIn mHandler = new StandIn();
    private final View mView;
    private AdInteractionListener mListener;
    private boolean mShown;

    TTSplashAd(Context context, String codeId) {
        // A plain TextView with no skip button or click handling, so onAdSkip and onAdClicked
        // never fire, unlike the real splash view.
        mView = StandIn.view(context, 0xFF1565C0, "TT splash " + codeId);
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mShown) return;
                mShown = true;
                mHandler.post(() -> {
                    if (mListener != null) mListener.onAdShow(mView, 0);
                });
                mHandler.countdown(() -> {
                    if (mListener != null) mListener.onAdTimeOver();
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public View getSplashView() {
        return mView;
    }
}
