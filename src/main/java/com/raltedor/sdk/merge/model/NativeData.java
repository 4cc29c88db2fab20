/*
 * Plain holder of five display strings, each starting empty rather than null.
 */
package com.raltedor.sdk.merge.model;

public class NativeData {
    public String title = "";         //标题
    public String desc = "";          //详情
    public String iconUrl = "";       //图标
    public String imageUrl = "";      //大图
    public String btnText = "";       //按钮文字
}
