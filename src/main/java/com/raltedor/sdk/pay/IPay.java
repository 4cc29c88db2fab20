/*
 * Payment channel hooks: set up with the Application at start, and release on app exit.
 */
package com.raltedor.sdk.pay;

import android.app.Application;

public interface IPay {

    void init(Application app);

    void onTerminate();
}
