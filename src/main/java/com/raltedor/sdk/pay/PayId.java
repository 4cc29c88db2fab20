/*
 * Global payment credentials, filled by PayManager.init from the pay.json asset.
 */
package com.raltedor.sdk.pay;

public class PayId {
    //支付的appid
    public static String APP_ID = "";
    //支付的key
    public static String APP_KEY = "";
}
