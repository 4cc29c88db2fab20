/*
 * Top-level keys of analysis.json that StatManager maps to back-end classes.
 */
package com.raltedor.sdk.analysis;

public class StatType {
    public final static String UMENG = "umeng";
    public final static String TALKING_DATA = "talking_data";
}
