/*
 * Builds all five child views up front but attaches only those whose element is active. Setters on
 * a view that was never attached therefore have no visible effect. The constructor works out the
 * scale factor first and lays out second. Callers fill in texts and pictures later through the
 * setters, and getButton exposes the button view.
 */
package com.raltedor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedor.sdk.merge.enumm.NativeElementType;
import com.raltedor.sdk.merge.model.NativeElement;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Draws a native ad: each active element gets its view at its x, y, width and height; the NATIVE
 * element sizes the whole ad, centred in its container, and its x is the script's screen width.
 * Sizes and places are in the script's units, multiplied by the device width over that screen
 * width. Pictures load from their URLs off the main thread.
 */
public class NativeView extends FrameLayout {
    private ImageView mIcon;
    private ImageView mImage;
    private TextView mTitle;
    private TextView mDesc;
    private Button mButton;
    /**
     * Both start at 1, so scale leaves values unchanged when no active NATIVE element is given.
     */
    private int mDeviceWidth = 1;
    private int mScreenWidth = 1;

    public NativeView(Context context, List<NativeElement> elements, boolean windowed, int landscapeMode) {
        super(context);
        mIcon = new ImageView(context);
        mImage = new ImageView(context);
        mTitle = new TextView(context);
        mDesc = new TextView(context);
        mButton = new Button(context);
        // A separate first pass sets the scale before any layout params are built. If there are
        // several active NATIVE elements, the last one wins.
        for (NativeElement element : elements) {
            if (element.active && element.type == NativeElementType.NATIVE) {
                mDeviceWidth = DeviceUtils.deviceWidth(context);
                mScreenWidth = element.x;
            }
        }
        for (NativeElement element : elements) {
            if (!element.active) {
                continue;
            }
            switch (element.type) {
                case NATIVE:
                    // The ad's own size is set on itself with centre gravity, which applies when
                    // its container is a FrameLayout.
                    setLayoutParams(new FrameLayout.LayoutParams(scale(element.width), scale(element.height), Gravity.CENTER));
                    break;
                case ICON:
                    addView(mIcon, getParams(element));
                    break;
                case IMAGE:
                    addView(mImage, getParams(element));
                    break;
                case TITLE:
                    addText(mTitle, element);
                    break;
                case DESC:
                    addText(mDesc, element);
                    break;
                case BUTTON:
                    // backgroundColor must be a string Color.parseColor accepts, such as #RRGGBB.
                    // An empty or null value keeps the default button background.
                    if (!TextUtils.isEmpty(element.backgroundColor)) {
                        mButton.setBackgroundColor(Color.parseColor(element.backgroundColor));
                    }
                    // Button extends TextView, so it is styled and placed the same way as the
                    // title and description.
                    addText(mButton, element);
                    break;
            }
        }
    }

    private FrameLayout.LayoutParams getParams(NativeElement element) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(scale(element.width), scale(element.height));
        // The position is a margin from this view's top-left corner, scaled like the size. For
        // example, x 40 with device 1080 and script 720 gives a 60 px left margin.
        params.leftMargin = scale(element.x);
        params.topMargin = scale(element.y);
        return params;
    }

    private int scale(int value) {
        // Multiplies before dividing, in float, then truncates. With device 1080 and script 720, a
        // value of 101 gives 101 * 1080 / 720 = 151.5, stored as 151.
        return (int) ((float) value * mDeviceWidth / mScreenWidth);
    }

    private void addText(TextView view, NativeElement element) {
        // A size of 0 or less keeps the default. setTextSize takes sp, so text sizes are not
        // multiplied by the screen factor.
        if (element.textSize > 0) {
            view.setTextSize(element.textSize);
        }
        if (!TextUtils.isEmpty(element.textColor)) {
            view.setTextColor(Color.parseColor(element.textColor));
        }
        addView(view, getParams(element));
    }

    private void loadPicture(final ImageView view, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Each picture gets its own thread, and the bitmap is set through view.post because views
        // may be touched only on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream is = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    // A failed download is only logged, and the image view stays empty.
                    LogUtils.w("native picture " + url + " failed: " + e.getMessage());
                }
            }
        }).start();
    }

    public void setIcon(String url) {
        loadPicture(mIcon, url);
    }

    public void setImage(String url) {
        loadPicture(mImage, url);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setDesc(String desc) {
        mDesc.setText(desc);
    }

    public void setButton(String text) {
        mButton.setText(text);
    }

    public View getButton() {
        return mButton;
    }
}
