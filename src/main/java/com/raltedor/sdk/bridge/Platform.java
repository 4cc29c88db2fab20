/*
 * Static helpers the game calls for device data and UI services, all working through the Activity
 * held in mActivity. toast, vibrate and dialog post their work with runOnUiThread and return at
 * once. dialog reports the user's choice back through BridgeMethod. mActivity must be set before
 * getSystemInfo, toast, vibrate, screenShot or dialog, which use it directly. The package, channel
 * and device id getters return an empty string while it is null.
 */
package com.raltedor.sdk.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import com.raltedor.sdk.activity.RalteDorApplication;
import com.raltedor.sdk.opensdk.OpenManager;
import com.raltedor.sdk.util.AppUtils;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public class Platform {
    /**
     * Shared by every method here. The Activity stored in it shows the toasts and dialogs and
     * supplies the screen size and system services.
     */
    public static Activity mActivity;

    //获取手机信息
    public static String getSystemInfo() {
        String brand = DeviceUtils.getPhoneBrand();
        String model = DeviceUtils.getPhoneModel();

        int screenWidth = DeviceUtils.deviceWidth(mActivity);
        int screenHeight = DeviceUtils.deviceHeight(mActivity);


        // pixelRatio and osVerCode are appended unquoted, so they read as JSON numbers; for
        // example, build level 30 gives "osVerCode":30. Brand and model sit inside quotes.
        String pixelRatio = "1";
        String language = Locale.getDefault().getLanguage();
        String osName = "Android";
        String osVerCode = String.valueOf(DeviceUtils.getBuildLevel());
        String osVerName = DeviceUtils.getBuildVersion();

        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        buffer.append("\"brand\":\"").append(brand).append("\",");
        buffer.append("\"model\":\"").append(model).append("\",");
        buffer.append("\"screenWidth\":").append(screenWidth).append(",");
        buffer.append("\"screenHeight\":").append(screenHeight).append(",");
        buffer.append("\"pixelRatio\":").append(pixelRatio).append(",");
        buffer.append("\"language\":\"").append(language).append("\",");
        buffer.append("\"osName\":\"").append(osName).append("\",");
        buffer.append("\"osVerCode\":").append(osVerCode).append(",");
        buffer.append("\"osVerName\":\"").append(osVerName).append("\"");
        buffer.append("}");
        LogUtils.d("--------------->" + buffer.toString());
        return buffer.toString();
    }

    //退出app
    public static void exitApplication() {
        RalteDorApplication.exitApplication();
        // Ends the process with status 0 after the application's own exit step, so no code after
        // this call runs.
        System.exit(0);
    }

    //弹出一个toast消息
    public static void toast(String msg, int duration) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null message shows an empty toast. A duration of zero or less falls back to
                // 2000. Toast takes only its two lengths: above 2000 ms the long one.
                String text = msg != null ? msg : "";
                int time = duration > 0 ? duration : 2000;
                Toast.makeText(mActivity, text, time > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 震动手机
     *
     * @param type
     */
    public static void vibrate(int type) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                long milliseconds = 100;
                // type 1 gives a 400 ms pulse; any other value gives 100 ms.
                if (type == 1) milliseconds = 400;
                vibrator.vibrate(milliseconds);
            }
        });
    }

    //截屏
    public static String screenShot() {
        View decorView = mActivity.getWindow().getDecorView();
        // Runs on the caller's thread and reads the decor view's drawing cache. The PNG overwrites
        // screenshot.png in the external storage root, and the method returns its path. It returns
        // an empty string when no bitmap comes back or writing fails.
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap bmp = decorView.getDrawingCache();
        if (bmp != null) {
            try {
                String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "screenshot.png";
                File file = new File(filePath);
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                return filePath;
            } catch (Exception e) {
                LogUtils.d("Exception --->" + e.getMessage());
            }
        }
        return "";
    }

    //获取包名
    public static String getPackageName() {
        if (mActivity == null) return "";
        return mActivity.getPackageName();
    }

    //获取渠道
    public static String getAppChannel() {
        if (mActivity == null) return "";
        // Looks up the value stored under the key APP_CHANNEL through AppUtils.getMetaDataValue.
        return AppUtils.getMetaDataValue(mActivity, "APP_CHANNEL");
    }


    //读取设备id
    public static String getDeviceId() {
        if (mActivity == null) return "";
        return DeviceUtils.getDeviceId(mActivity);
    }

    public static void setClipboardData(String data) {
        LogUtils.d(" setClipboardData data:" + data);
        // Null text is ignored. Any exception while reaching the clipboard is caught and dropped,
        // so the caller gets no sign of failure.
        if (data == null) return;
        if (mActivity == null) return;
        try {
            ClipboardManager cm = (ClipboardManager) mActivity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里
            cm.setPrimaryClip(ClipData.newPlainText("text", data));
        } catch (Exception e) {

        }
    }

    /**
     * 登录
     *
     * @param type
     */
    public static void login(int type) {
        OpenManager.login(type);
    }

    /**
     * 通用提示
     *
     * @param title
     * @param content
     * @param showCancel
     * @param cancelText
     * @param cancelColor
     * @param confirmText
     * @param confirmColor
     */
    public static void dialog(final String title, final String content, final boolean showCancel, final String cancelText, String cancelColor, final String confirmText, String confirmColor) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogUtils.d("android show dialog");
                // Copies are needed because the final parameters can't be reassigned. A null
                // title, confirm or cancel text gets a built-in Chinese label, and null content
                // gets an empty message.
                String titleText = title;
                String contentText = content;
                String confirmLabel = confirmText;
                String cancelLabel = cancelText;

                if (title == null) titleText = "提示";
                if (content == null) contentText = "";
                if (confirmText == null) confirmLabel = "确定";
                if (cancelText == null) cancelLabel = "取消";

                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                            .setTitle(titleText)
                            .setMessage(contentText)
                            .setPositiveButton(confirmLabel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirm reports code 0 with action "1" and cancel reports
                                    // code 0 with action "0", each before the dialog is dismissed.
                                    BridgeMethod.onDialogCallback("0", "1");
                                    dialog.dismiss();
                                }
                            });
                    // Without showCancel, only the confirm button is shown.
                    if (showCancel) {
                        builder.setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BridgeMethod.onDialogCallback("0", "0");
                                dialog.dismiss();
                            }
                        });
                    }

                    builder.create().show();
                } catch (Exception e) {
                    // Code 1 means the dialog could not be built or shown. The exception message
                    // goes to the script as the action, or "null" if it has none.
                    BridgeMethod.onDialogCallback("1", e.getMessage());
                    LogUtils.d("android dialog err" + e);
                }
            }
        });
    }

    public static void share() {

    }
}
