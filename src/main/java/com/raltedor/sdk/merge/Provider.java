/*
 * Base for ad providers that stores the Activity, Handler and container given to onCreate plus the
 * unit key from setAdUnitKey, and turns onApplication into the subclass's initAdId; subclasses
 * supply the other IProviderApi methods.
 */
package com.raltedor.sdk.merge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

public abstract class Provider implements IProviderApi {
    public Activity mActivity = null;
    public Handler mHandler = null;
    /**
     * 广告位key
     */
    protected String mUnitKey;

    /**
     * 广告容器
     */
    public ViewGroup mContainer;

    @Override
    public void onApplication(Application application) {
        //初始化广告id
        initAdId(application);
    }

    @Override
    public void setAdUnitKey(String key) {
        mUnitKey = key;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity, Handler handler, ViewGroup container) {
        // These fields stay null until onCreate runs.
        mActivity = activity;
        mHandler = handler;
        mContainer = container;
    }
}
