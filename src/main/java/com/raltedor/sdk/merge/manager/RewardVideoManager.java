/*
 * Singleton that adds nothing beyond fixing mAdType to the reward-video type and creating itself
 * lazily in instance().
 */
package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.merge.enumm.AdType;

/**
 * 激励视频管理器
 */

public class RewardVideoManager extends MergeManager {

    private static RewardVideoManager _instance;

    private RewardVideoManager() {
        mAdType = AdType.REWARD_VIDEO;
    }

    public static RewardVideoManager instance() {
        if (_instance == null) {
            _instance = new RewardVideoManager();
        }
        return _instance;
    }

}
