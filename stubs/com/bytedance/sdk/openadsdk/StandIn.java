// Shared helper for the TT ad SDK stand-ins: posts callbacks to the main looper, runs the ad
// countdown and makes the plain coloured views used as ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

final class StandIn extends Handler {
    static final long COUNTDOWN_MS = 5000;

    StandIn() {
        super(Looper.getMainLooper());
    }

    void countdown(Runnable r) {
        postDelayed(r, COUNTDOWN_MS);
    }

    void cancel() {
        removeCallbacksAndMessages(null);
    }

    static TextView view(Context context, int colour, String text) {
        TextView view = new TextView(context);
        view.setBackgroundColor(colour);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }
}
