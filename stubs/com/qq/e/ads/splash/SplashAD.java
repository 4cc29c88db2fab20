// Stand-in for the GDT ad SDK's SplashAD: fetchAdOnly posts onADLoaded (or onNoAD); showAd adds a
// plain green view to the container and runs a 5 s countdown ending in onADDismissed.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPoster;

public class SplashAD {
    private final AdPoster poster = new AdPoster();
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        final AdError err = AdPoster.checkId(posId);
        poster.post(0, () -> {
            if (err != null) {
                listener.onNoAD(err);
            } else {
                loaded = true;
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            poster.post(0, () -> listener.onNoAD(new AdError(4002, "splash not loaded")));
            return;
        }
        loaded = false;
        // A plain view with no skip button or click handling, so onADClicked never fires and
        // dismissal comes only from the countdown, unlike the real splash.
        final FrameLayout view = AdPoster.label(new FrameLayout(context), 0xFF43A047, "GDT splash " + posId);
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        poster.post(0, listener::onADPresent, listener::onADExposure);
        for (long t = 0; t < AdPoster.SHOW_MS; t += 1000) {
            final long left = AdPoster.SHOW_MS - t;
            poster.post(t, () -> listener.onADTick(left));
        }
        poster.post(AdPoster.SHOW_MS, () -> {
            AdPoster.takeDown(view);
            listener.onADDismissed();
        });
    }
}
