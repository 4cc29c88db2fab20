/*
 * Known ad providers, each with a lowercase name that toString() returns and an isMerge flag.
 * Lookups by name fall back to UNKNOWN.
 */
package com.raltedor.sdk.merge.enumm;

//供应商类型
public enum ProviderType {
    UNKNOWN("unknown", false),
    GDT("gdt", true),
    TT("tt", true),
    VIVO("vivo", false),
    OPPO("oppo", false),
    XIAOMI("xiaomi", false),
    ZHANGKU("zhangku", false),
    P4399("p4399", true),
    DASHI("dashi", false),
    SIGMOB("sigmob", true),
    TOPON("topon", true);

    public boolean isMerge;
    private String _value;

    ProviderType(String value, boolean merge) {
        _value = value;
        isMerge = merge;
    }


    @Override
    public String toString() {
        return _value;
    }

    public static boolean isMerge(String value) {
        return getProviderType(value).isMerge;
    }

    /**
     * Linear, case-sensitive scan of values() against toString(). A name matching nothing,
     * including null, yields UNKNOWN: "GDT" gives UNKNOWN while "gdt" gives GDT. isMerge therefore
     * returns false for such names.
     */
    public static ProviderType getProviderType(String name) {
        ProviderType[] providerTypeArr = ProviderType.values();
        for (ProviderType providerType : providerTypeArr) {
            if (providerType.toString().equals(name)) {
                return providerType;
            }
        }
        return UNKNOWN;
    }
}
