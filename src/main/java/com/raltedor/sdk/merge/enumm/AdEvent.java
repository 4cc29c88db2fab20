/*
 * Ad callback events, each with a fixed numeric code from index(), numbered 0 to 7 in declaration
 * order.
 */
package com.raltedor.sdk.merge.enumm;

public enum AdEvent {

    ON_LOADED(0),
    ON_ERROR(1),
    ON_CLOSE(2),
    ON_SHOW(3),
    ON_SHOW_FAIL(4),
    ON_REWARD(5),
    ON_CLICKED(6),
    ON_LEFT_APPLICATION(7);


    private AdEvent(int value) {
        _index = value;
    }

    private int _index;

    public int index() {
        return _index;
    }
}
