// Stand-in for the GDT ad SDK's NativeExpressADView: a plain orange FrameLayout naming the ad;
// render() posts onRenderSuccess to its NativeExpressAD's listener. Stays until destroy().
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdPoster;

public class NativeExpressADView extends FrameLayout {
    private final AdPoster poster = new AdPoster();
    private final NativeExpressAD ad;

    NativeExpressADView(Context context, NativeExpressAD ad, String text) {
        super(context);
        this.ad = ad;
        AdPoster.label(this, 0xFFFB8C00, text);
    }

    public void render() {
        // render never reports onRenderFail here, unlike the real view.
        poster.post(0, () -> ad.listener.onRenderSuccess(this));
    }

    public void destroy() {
        poster.cancel();
        AdPoster.takeDown(this);
    }
}
