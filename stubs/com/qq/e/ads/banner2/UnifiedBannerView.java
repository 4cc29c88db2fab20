// Stand-in for the GDT ad SDK's UnifiedBannerView: a plain blue FrameLayout naming the ad; loadAD
// posts onADReceive (or onNoAD for an empty id). With setRefresh it then refreshes itself every so
// many seconds, each time reporting onADReceive again while shown, until destroy().
package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPoster;

public class UnifiedBannerView extends FrameLayout {
    private final AdPoster poster = new AdPoster();
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;

    public UnifiedBannerView(Context context, String posId, UnifiedBannerADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        AdPoster.label(this, 0xFF1E88E5, "GDT banner " + posId);
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        final AdError err = AdPoster.checkId(posId);
        poster.post(0, () -> {
            // onNoAD comes only from AdPoster.checkId here; the real SDK also reports it when no
            // ad is filled.
            if (err != null) listener.onNoAD(err);
            else listener.onADReceive();
        });
        if (err == null && refreshSeconds > 0) poster.post(refreshSeconds * 1000L, this::refresh);
    }

    private void refresh() {
        if (isShown()) listener.onADReceive();
        poster.post(refreshSeconds * 1000L, this::refresh);
    }

    public void destroy() {
        poster.cancel();
        AdPoster.takeDown(this);
    }
}
