// Stand-in for the GDT ad SDK's NativeExpressAD: loadAD(n) posts onADLoaded with n plain
// NativeExpressADViews (or onNoAD for an empty id).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPoster;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final AdPoster poster = new AdPoster();
    private final Context context;
    private final ADSize size;
    private final String posId;
    final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        final AdError err = AdPoster.checkId(posId);
        poster.post(0, () -> {
            if (err != null) {
                listener.onNoAD(err);
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            // Exactly count views come back, so loadAD(0) reports onADLoaded with an empty list;
            // the real SDK can deliver fewer, or onNoAD.
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(context, this,
                        "GDT express " + posId + " #" + i + " " + size.width + "x" + size.height));
            }
            listener.onADLoaded(views);
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
