/*
 * Splash callbacks: onShow passes a view and a ViewGroup container, and onClose passes nothing.
 */
package com.raltedor.sdk.merge.listener;

import android.view.View;
import android.view.ViewGroup;

public interface ISplashListener {

    void onShow(View view, ViewGroup container);


    void onClose();
}
