// Stand-in for the TT ad SDK's TTNativeExpressAd: a coloured view; render() reports the AdSlot's
// express size, showInteractionExpressAd reports onAdShow then onAdDismiss after the countdown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String message, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final StandIn mHandler = new StandIn();
    private final AdSlot mSlot;
    private final View mView;
    private ExpressAdInteractionListener mListener;

    TTNativeExpressAd(Context context, AdSlot slot, String text) {
        mSlot = slot;
        mView = StandIn.view(context, 0xFF2E7D32, text);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public View getExpressAdView() {
        return mView;
    }

    public void render() {
        mHandler.post(() -> {
            if (mListener != null) mListener.onRenderSuccess(mView, mSlot.expressWidth, mSlot.expressHeight);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        mHandler.post(() -> {
            if (mListener != null) mListener.onAdShow(mView, 0);
        });
        // Dismisses itself after the countdown, unlike the real interstitial, which waits for the
        // user to close it.
        mHandler.countdown(() -> {
            if (mListener instanceof AdInteractionListener) ((AdInteractionListener) mListener).onAdDismiss();
        });
    }

    public void destroy() {
        mHandler.cancel();
        ViewParent parent = mView.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(mView);
    }
}
