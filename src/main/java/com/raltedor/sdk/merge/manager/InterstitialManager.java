/*
 * Interstitial singleton built lazily by instance(). It only sets mAdType to INTERSTITIAL and
 * inherits all provider selection from MergeManager.
 */
package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.merge.enumm.AdType;

public class InterstitialManager extends MergeManager {
    private static InterstitialManager _instance = null;

    public static InterstitialManager instance() {
        if (_instance == null) {
            _instance = new InterstitialManager();
        }
        return _instance;
    }

    private InterstitialManager() {
        mAdType = AdType.INTERSTITIAL;
    }
}
