/*
 * Login provider kinds, each carrying the fixed number that OpenManager.login matches against.
 */
package com.raltedor.sdk.opensdk;

public enum OpenType {
    NONE(1000),
    WECHAT(1001),      //微信
    QQ(1002);          //QQ

    private int _index;

    OpenType(int index) {
        _index = index;
    }

    public int index() {
        return _index;
    }
}
