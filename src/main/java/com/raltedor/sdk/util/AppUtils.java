/*
 * Reads facts about the running app from its own package: manifest meta-data, the debuggable flag,
 * label, package name and version code. APK installs are forwarded to DownLoadHelp.
 */
package com.raltedor.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.raltedor.sdk.network.DownLoadHelp;

public class AppUtils {

    //读取application下的meta-data，没有时返回null
    public static String getMetaDataValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A value of any type is returned as its String.valueOf text, so integer meta-data 10
            // becomes "10". A missing key or a missing meta-data bundle gives null.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInDebug(Context context) {
        // Reflects the debuggable flag of the installed build, not whether a debugger is attached.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    //安装apk
    public static void tryInstallApk(Context context, String apkPath) {
        DownLoadHelp.installAPK(context, apkPath);
    }
}
