/*
 * Carries an int code and a message describing an init or ad failure; the constants group setup
 * problems in the 100s and give one code per ad format in the 200s.
 */
package com.raltedor.sdk.merge;

public class MergeError {
    //参数错误
    public static final int ERROR_PARAMETER_WRONG = 101;
    //解析json文件出错
    public static final int ERROR_JSON_PARSE_FAIL = 102;
    //没有找到可以使用的广告
    public static final int ERROR_NO_PROVIDER = 103;
    //不支持合并模式
    public static final int ERROR_NO_MERGE = 104;

    public static final int ERROR_BANNER_AD = 201;
    public static final int ERROR_INTERSTITIAL_AD = 202;
    public static final int ERROR_REWARD_VIDEO_AD = 203;
    public static final int ERROR_FULL_VIDEO_AD = 204;
    public static final int ERROR_NATIVE_AD = 205;
    public static final int ERROR_NATIVE_EXPRESS_AD = 206;
    public static final int ERROR_SPLASH_AD = 207;



    private int mErrorCode;
    private String mErrorMsg;

    public MergeError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        // A null message becomes an empty string, so getErrorMessage and toString never yield
        // null.
        mErrorMsg = errorMsg == null ? "" : errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMsg;
    }
    @Override
    public String toString() {
        // Example: code 102 with message "merge.js parse fail" prints errorCode:102,
        // errorMessage:merge.js parse fail.
        return "errorCode:" + mErrorCode + ", " + "errorMessage:" + mErrorMsg;
    }
}
