/*
 * Base class for a login provider. It keeps the activity it was built with, and subclasses must
 * set mOpenType so OpenManager can select them by index.
 */
package com.raltedor.sdk.opensdk;

import android.app.Activity;
import android.content.Intent;

public abstract class OpenSdkAPI {

    protected Activity mActivity;
    public OpenType mOpenType;

    protected OpenSdkAPI(Activity activity) {
        this.mActivity = activity;
    }

    public abstract void init();

    public abstract void login();

    abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
