/*
 * Ad lifecycle states, each with a numeric code from index(). NONE is -1 and the rest run from 0
 * to 6.
 */
package com.raltedor.sdk.merge.enumm;

//广告状态
public enum AdStatus {
    NONE(-1),
    LOADED(0),
    ERROR(1),
    CLOSE_END(2),
    CLOSE_BREAK(3),
    SHOW_FAIL(4),
    LOADING(5),
    SHOWING(6);

    private AdStatus(int value) {
        _index = value;
    }

    private int _index;

    public int index() {
        return _index;
    }
}
