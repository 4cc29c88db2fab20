/*
 * Raw ad lifecycle callbacks implemented by BaseAd, which updates its loaded and showing flags and
 * forwards them to an IMediumAdListener.
 */
package com.raltedor.sdk.merge.listener;

import com.raltedor.sdk.merge.MergeError;

public interface ISmashAdListener {

    void onSmashAdLoaded();

    void onSmashAdPresentedFail(String msg);

    void onSmashAdPresented();

    void onSmashAdReward();

    void onSmashAdDismissed();

    void onSmashAdLoadFailed(MergeError mergeError);

    void onSmashAdLeftApplication();

    void onSmashAdDestroyed();

    void onSmashAdClicked();

}
