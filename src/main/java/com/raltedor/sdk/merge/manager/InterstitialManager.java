package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.merge.enumm.AdType;

/**
 * Interstitial singleton. It uses MergeManager's show and quota rules unchanged.
 */
public class InterstitialManager extends MergeManager {
    private static InterstitialManager _intence = null;

    public static InterstitialManager instance() {
        if (_intence == null) {
            _intence = new InterstitialManager();
        }
        return _intence;
    }

    private InterstitialManager() {
        mAdType = AdType.INTERSTITIAL;
    }
}
