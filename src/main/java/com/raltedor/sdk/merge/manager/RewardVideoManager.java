package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.merge.enumm.AdType;

/**
 * 激励视频管理器
 */

public class RewardVideoManager extends MergeManager {

    private static RewardVideoManager _intence;

    /**
     * Only fixes the ad type to REWARD_VIDEO and keeps one shared instance.
     */
    private RewardVideoManager() {
        mAdType = AdType.REWARD_VIDEO;
    }

    public static RewardVideoManager instance() {
        if (_intence == null) {
            _intence = new RewardVideoManager();
        }
        return _intence;
    }

}
