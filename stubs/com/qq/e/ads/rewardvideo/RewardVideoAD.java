// Stand-in for the GDT ad SDK's RewardVideoAD: loadAD posts onADLoad+onVideoCached (or onError);
// showAD posts onADShow+onADExpose, then after 5 s onVideoComplete, onReward, onADClose.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPoster;

public class RewardVideoAD {
    private final AdPoster poster = new AdPoster();
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final AdError err = AdPoster.checkId(posId);
        if (err != null) {
            poster.post(0, () -> listener.onError(err));
            return;
        }
        poster.post(0, () -> {
            loaded = true;
            expireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000L;
            listener.onADLoad();
        }, listener::onVideoCached);
    }

    public void showAD() {
        if (!loaded) {
            poster.post(0, () -> listener.onError(new AdError(4002, "reward video not loaded")));
            return;
        }
        loaded = false;
        poster.post(0, listener::onADShow, listener::onADExpose);
        // Ends on its own after AdPoster.SHOW_MS and always calls onReward; the real ad plays its
        // video and waits for the user to close it.
        poster.post(AdPoster.SHOW_MS, listener::onVideoComplete, listener::onReward, listener::onADClose);
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
