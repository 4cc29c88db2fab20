// Stand-in for the GDT ad SDK's GlobalSetting: keeps the channel and mediation flag in static
// fields and logs them.
package com.qq.e.comm.managers.setting;

import android.util.Log;

public class GlobalSetting {
    private static int channel;
    private static boolean enableMediationTool;

    public static void setChannel(int c) {
        channel = c;
        Log.d("GDT", "setChannel " + c);
    }

    public static void setEnableMediationTool(boolean enable) {
        enableMediationTool = enable;
        Log.d("GDT", "setEnableMediationTool " + enable);
    }
}
