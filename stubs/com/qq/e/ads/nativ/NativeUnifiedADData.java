// Stand-in for the GDT ad SDK's NativeUnifiedADData: texts and loopback URLs made from the unit id
// and index; bindAdToView keeps the container and logs clicks on the click views.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdPoster;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    private final String posId;
    private final int index;
    private final String base;
    private ViewGroup container;
    private final List<View> clickViews = new ArrayList<>();

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
        this.base = "http://localhost/gdt/" + posId + "/";
    }

    public String getTitle() {
        return "GDT native " + posId + " #" + index;
    }

    public String getDesc() {
        return "Description of GDT native ad " + index + " for " + posId;
    }

    public String getCTAText() {
        return "Open " + index;
    }

    public String getIconUrl() {
        return base + "icon" + index + ".png";
    }

    public String getImgUrl() {
        return base + "img" + index + ".png";
    }

    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams logoParams,
            List<View> clickViews) {
        // logoParams is ignored and no logo is added; the real SDK places its ad logo in the
        // container with them, and clicks open the ad.
        this.container = container;
        if (clickViews == null) return;
        for (View v : clickViews) {
            this.clickViews.add(v);
            v.setOnClickListener(x -> Log.d(AdPoster.TAG, "native ad clicked: " + getTitle()));
        }
    }

    public void destroy() {
        for (View v : clickViews) v.setOnClickListener(null);
        clickViews.clear();
        container = null;
    }
}
