// Stand-in for the GDT ad SDK's GDTADManager: a singleton that keeps the context and app id
// given to initWith and logs them.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private Context context;
    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stores and logs only; the real call starts the GDT SDK.
     */
    public void initWith(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        Log.d("GDT", "initWith appId=" + appId);
    }
}
