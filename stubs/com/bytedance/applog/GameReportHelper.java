// Stand-in for the Rangers SDK's GameReportHelper: records register/login reports (method, success) and logs them.
package com.bytedance.applog;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GameReportHelper {
    public static final List<String> registerMethods = new ArrayList<>();
    public static final List<Boolean> registerSuccess = new ArrayList<>();
    public static final List<String> loginMethods = new ArrayList<>();
    public static final List<Boolean> loginSuccess = new ArrayList<>();

    /**
     * Only records and logs here; the AppLog SDK sends this as a register event.
     */
    public static void onEventRegister(String method, boolean success) {
        registerMethods.add(method);
        registerSuccess.add(success);
        Log.d("AppLog", "onEventRegister " + method + " " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        loginMethods.add(method);
        loginSuccess.add(success);
        Log.d("AppLog", "onEventLogin " + method + " " + success);
    }
}
