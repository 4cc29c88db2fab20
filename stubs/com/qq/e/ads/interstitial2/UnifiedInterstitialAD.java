// Stand-in for the GDT ad SDK's UnifiedInterstitialAD: a load posts onADReceive+onVideoCached (or
// onNoAD); a show posts onADOpened+onADExposure(+onVideoStart), 5 s later (onVideoComplete+)onADClosed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPoster;

public class UnifiedInterstitialAD {
    private final AdPoster poster = new AdPoster();
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;
    private int videoPlayPolicy;
    private boolean loaded;

    public UnifiedInterstitialAD(Context context, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    public void loadAD() {
        final AdError err = AdPoster.checkId(posId);
        if (err != null) {
            poster.post(0, () -> listener.onNoAD(err));
            return;
        }
        // onVideoCached follows onADReceive at once here; the real SDK calls it only after the
        // video is downloaded.
        poster.post(0, () -> {
            loaded = true;
            listener.onADReceive();
        }, listener::onVideoCached);
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        if (!loaded) {
            poster.post(0, () -> listener.onNoAD(new AdError(4002, "interstitial not loaded")));
            return;
        }
        loaded = false;
        final UnifiedInterstitialMediaListener media = mediaListener;
        poster.post(0, listener::onADOpened, listener::onADExposure);
        if (media != null) poster.post(0, media::onVideoStart);
        if (media != null) poster.post(AdPoster.SHOW_MS, media::onVideoComplete);
        // Closes by itself after AdPoster.SHOW_MS; a real interstitial stays open until the user
        // closes it.
        poster.post(AdPoster.SHOW_MS, listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    public void destroy() {
        poster.cancel();
    }
}
