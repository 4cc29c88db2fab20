/*
 * Shared Umeng app key: UmengStat.init writes it and onApplication reads it.
 */
package com.raltedor.analysis;

public class UmengStatId {
    public static String APP_ID = "";
}
