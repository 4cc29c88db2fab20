/*
 * Full-screen video singleton built lazily by instance(). It only sets mAdType and inherits all
 * provider selection from MergeManager.
 */
package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.merge.enumm.AdType;

public class FullVideoManager extends MergeManager {
    private static FullVideoManager _instance = null;

    public static FullVideoManager instance() {
        if (_instance == null) {
            _instance = new FullVideoManager();
        }
        return _instance;
    }

    private FullVideoManager() {
        mAdType = AdType.FULL_SCREEN_VIDEO;
    }
}
