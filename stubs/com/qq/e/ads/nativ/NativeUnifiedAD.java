// Stand-in for the GDT ad SDK's NativeUnifiedAD: loadData(n) posts onADLoaded with n items built
// from the unit id and index (or onNoAD for an empty id).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPoster;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final AdPoster poster = new AdPoster();
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        final AdError err = AdPoster.checkId(posId);
        poster.post(0, () -> {
            if (err != null) {
                listener.onNoAD(err);
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            // Exactly count items, none for a count of 0; the real SDK may return fewer.
            for (int i = 0; i < count; i++) ads.add(new NativeUnifiedADData(posId, i));
            listener.onADLoaded(ads);
        });
    }
}
