/*
 * A plain frame layout with no behaviour beyond what FrameLayout provides.
 */
package com.raltedor.sdk.view;

import android.content.Context;
import android.widget.FrameLayout;

//开屏广告的跳过区域
public class SkipView extends FrameLayout {

    public SkipView(Context context) {
        super(context);
    }
}
