/*
 * Runs JavaScript in the Cocos2d-x game to deliver results from Java. Each callback builds one
 * line that calls a window function with its event number and an escaped string, then execute
 * queues it for the GL thread. escapeJs keeps any text inside its double quotes. onLoginResult
 * builds an object literal by hand instead.
 */
package com.raltedor.sdk.bridge;

import com.raltedor.sdk.opensdk.model.LoginResponse;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class BridgeMethod {

    /**
     * Queues the code with runOnGLThread and returns at once. The script runs later on the GL
     * thread, not on the caller's.
     */
    public static void execute(final String code) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(code);
            }
        });
    }

    private static String escapeJs(String value) {
        // String.valueOf turns null into the text null, so a null argument reaches the script as
        // the string "null".
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    // Other control characters, the line separators U+2028 and U+2029, and angle
                    // brackets become six-character escapes: a backslash, the letter u and four
                    // lowercase hex digits. For example, '<' becomes backslash u003c.
                    if (ch < 0x20 || ch == '\u2028' || ch == '\u2029' || ch == '<' || ch == '>') {
                        sb.append(String.format("\\u%04x", (int) ch));
                    } else {
                        sb.append(ch);
                    }
            }
        }
        return sb.toString();
    }

    //Banner 广告事件回调
    public static void bannerCallback(int event, String param) {
        // Example: event=2, param "x" gives window.androidBannerCallback(2, "x");
        String code = "window.androidBannerCallback(" + event + ", \"" + escapeJs(param) + "\");";
        execute(code);
    }

    /**
     * 激励视频事件回调
     *
     * @param event
     * @param param
     */
    public static void rewardCallback(int event, String param) {
        // Same shape as bannerCallback. The interstitial, full video, native and native express
        // callbacks below differ only in the window function name.
        String code = "window.androidRewardVideoCallback(" + event + ", \"" + escapeJs(param) + "\");";
        execute(code);
    }

    /**
     * 插屏广告事件回调
     *
     * @param event
     * @param param
     */
    public static void interstitialCallback(int event, String param) {
        String code = "window.androidInterstitialCallback(" + event + ", \"" + escapeJs(param) + "\");";
        execute(code);
    }

    /**
     * 全屏广告事件回调
     *
     * @param event
     * @param param
     */
    public static void fullVideoCallback(int event, String param) {
        String code = "window.androidFullVideoCallback(" + event + ", \"" + escapeJs(param) + "\");";
        execute(code);
    }

    /**
     * 原生广告事件回调
     *
     * @param event
     * @param param
     */
    public static void nativeCallback(int event, String param) {
        String code = "window.androidNativeAdCallback(" + event + ", \"" + escapeJs(param) + "\");";
        execute(code);
    }

    /**
     * 原生模板广告事件回调
     *
     * @param event
     * @param param
     */
    public static void nativeExpressCallback(int event, String param) {
        String code = "window.androidNativeExpressCallback(" + event + ", \"" + escapeJs(param) + "\");";
        execute(code);
    }

    /**
     * 提示对话框事件回调
     */
    public static void onDialogCallback(String code, String action) {
        // code goes in unquoted and unescaped, so it must already be a JavaScript literal.
        // Platform sends "0" or "1", which become numbers.
        String jsCode = "window.nativeDialogCallback(" + code + ", \"" + escapeJs(action) + "\");";
        execute(jsCode);
    }

    public static void onShareResult(String ret) {
        String code = "window.onShareResult(\"" + escapeJs(ret) + "\");";
        execute(code);
    }

    public static void onBack() {
        String code = "window.onBack();";
        execute(code);
    }

    public static void onLoginResult(LoginResponse res) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        // success and errorCode go in unquoted, as their Java text. For example, success true,
        // errorCode 0, errorMessage null and code abc give
        // window.onLoginResult({"success":true,"errorCode":0,"errorMsg":"null","code":"abc"});
        buffer.append("\"success\":").append(res.success).append(",");
        buffer.append("\"errorCode\":").append(res.errorCode).append(",");
        buffer.append("\"errorMsg\":\"").append(escapeJs(res.errorMessage)).append("\",");
        buffer.append("\"code\":\"").append(escapeJs(res.code)).append("\"");
        buffer.append("}");
        String code = "window.onLoginResult(" + buffer.toString() + ");";
        execute(code);
    }

}
