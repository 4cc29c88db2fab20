/*
 * Native ad element kinds with codes from index(). NATIVE returns 6 although its ordinal() is 5.
 */
package com.raltedor.sdk.merge.enumm;

public enum NativeElementType {
    TITLE(0),
    ICON(1),
    DESC(2),
    IMAGE(3),
    BUTTON(4),
    NATIVE(6);


    private NativeElementType(int type) {
        _type = type;
    }

    private int _type;

    public int index() {
        return _type;
    }

}
