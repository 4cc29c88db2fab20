/*
 * Callbacks an adapter forwards to its manager, one for each ISmashAdListener event except
 * destruction. MergeManager implements it and relays them onward.
 */
package com.raltedor.sdk.merge.listener;

import com.raltedor.sdk.merge.MergeError;

public interface IMediumAdListener {


    void onMediumAdLoadFailed(MergeError mergeError);

    void onMediumAdLoaded();

    void onMediumAdPresentedFail(String msg);

    void onMediumAdPresented();

    void onMediumAdReward();

    void onMediumAdDismissed();

    void onMediumAdLeftApplication();

    void onMediumAdClicked();

}
