/*
 * Mutable description of one on-screen element: its kind, position, size, colours and text
 * styling, all set through public fields after construction.
 */
package com.raltedor.sdk.merge.model;

import com.raltedor.sdk.merge.enumm.NativeElementType;

/**
 *
 * 任意组件元素
 */
public class NativeElement {

    public boolean active;                //是否可用(不可用则不展示)
    public int x = 0;                     //x坐标
    public int y = 0;                     //y坐标
    public int width;                     //宽度
    public int height;                    //高度
    public String backgroundColor;        //背景色
    public boolean isButton = false;      //是否包含按钮
    public String textColor;              //文字颜色
    public int textSize;                  //文字大小
    public NativeElementType type;        //元素组件类型

    /**
     * Only the type is set here; width, height and textSize start at 0, and the colour strings
     * start as null until a caller sets them.
     */
    public NativeElement(NativeElementType type){
      this.type = type;
    }
}
