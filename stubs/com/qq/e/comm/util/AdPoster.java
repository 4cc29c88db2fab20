// Shared helper for the GDT ad SDK stand-ins (not an SDK class): posts callbacks to the main
// looper, checks unit ids and builds the plain coloured ad views.
package com.qq.e.comm.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdPoster {
    public static final long SHOW_MS = 5000;
    public static final String TAG = "GDT";
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(long delayMs, Runnable... rs) {
        for (Runnable r : rs) handler.postDelayed(r, delayMs);
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public static AdError checkId(String id) {
        return id == null || id.isEmpty() ? new AdError(4001, "empty unit id") : null;
    }

    public static <T extends FrameLayout> T label(T v, int color, String text) {
        v.setBackgroundColor(color);
        TextView t = new TextView(v.getContext());
        t.setText(text);
        t.setTextColor(Color.WHITE);
        t.setGravity(Gravity.CENTER);
        v.addView(t, new FrameLayout.LayoutParams(-1, -1));
        return v;
    }

    public static void takeDown(View v) {
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }
}
