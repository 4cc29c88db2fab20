/*
 * Contract each ad provider implements: callbacks forwarded from the host Application and Activity
 * lifecycle, ad-id and unit-key setup, splash start-up, and getAdapter, which returns the
 * provider's BaseAd adapter for a requested AdType. Provider supplies the state-holding lifecycle
 * methods for subclasses.
 */
package com.raltedor.sdk.merge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;

public interface IProviderApi {
    void onApplication(Application application);
    void onCreate(Bundle savedInstanceState, Activity activity, Handler handler, ViewGroup container);
    void onResume();
    void onPause();
    void onDestroy();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void initAdId(Context context);
    void setAdUnitKey(String unitKey);
    void initSplashAd(Activity activity);
    BaseAd getAdapter(AdType adType);
}
