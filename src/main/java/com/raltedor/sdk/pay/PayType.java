/*
 * Channel names that the PAY_TYPE meta-data and the pay.json keys must use.
 */
package com.raltedor.sdk.pay;

public class PayType {
    public static final String MI = "xiaomi";
    public static final String VIVO = "vivo";
}
