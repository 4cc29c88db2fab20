/*
 * Android runs this once per process when it creates the application, before any activity, and it
 * starts the SDK's managers in a fixed order.
 */
package com.raltedor.sdk.activity;

import android.app.Application;

import com.raltedor.sdk.analysis.StatManager;
import com.raltedor.sdk.bridge.AdManager;
import com.raltedor.sdk.pay.PayManager;

/**
 * Starts the whole SDK: ad aggregation (init before onApplication, since the providers exist only
 * after init), the analytics back ends and the pay module.
 */
public class RalteDorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdManager.init(this);
        AdManager.onApplication(this);
        // Analytics follows the same init-then-onApplication order as the ads.
        StatManager.init(this);
        StatManager.onApplication(this);
        PayManager.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated environments, so on devices
        // PayManager.onTerminate runs only if something calls exitApplication directly.
        exitApplication();
    }

    //退出应用，释放资源
    public static void exitApplication() {
        PayManager.onTerminate();
    }
}
