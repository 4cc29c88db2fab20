/*
 * App-facing callbacks from MergeManager, each tagged with the manager's AdType. A load failure is
 * reported only when no ordered provider still holds a ready ad.
 */
package com.raltedor.sdk.merge.listener;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.enumm.AdType;

public interface IMergeAdListener {


    void onMergeAdLoadFailed(AdType adType, MergeError mergeError);

    void onMergeAdLoaded(AdType adType);

    void onMergeAdPresentedFail(AdType adType, String msg);

    void onMergeAdPresented(AdType adType);

    void onMergeAdReward(AdType adType);

    void onMergeAdDismissed(AdType adType);

    void onMergeAdLeftApplication(AdType adType);

    void onMergeAdClicked(AdType adType);

}
