/*
 * Distinct int codes for banner, native, native-express and two other actions, each value unique
 * so code that switches on them can tell the actions apart; banner removal uses -1 and 9 and 10
 * are left free, so a new code must avoid every value already taken.
 */
package com.raltedor.sdk.constants;

public class WhatId {
    /**
     * 创建banner
     */
    public static final int WHAT_CREATE_BANNER = 1;
    /**
     * 加载成功显示banner
     */
    public static final int WHAT_SHOW_BANNER = 2;
    /**
     * 隐藏banner
     */
    public static final int WHAT_HIDE_BANNER = 3;
    /**
     * banner移除
     */
    public static final int WHAT_REMOVE_BANNER = -1;

    /**
     * 加载成功显示自渲染
     */
    public static final int WHAT_SHOW_NATIVE = 4;
    /**
     * 隐藏自渲染
     */
    public static final int WHAT_HIDE_NATIVE = 5;

    /**
     * 加载成功显示模板
     */
    public static final int WHAT_SHOW_NATIVE_EXPRESS = 6;

    /**
     * 隐藏模板
     */
    public static final int WHAT_HIDE_NATIVE_EXPRESS = 7;

    /**
     * Rangers初始化
     */
    public static final int WHAT_INIT_RANGERS = 8;
    /**
     * 安装应用
     */
    public static final int WHAT_INSTALL_APP = 11;

}
