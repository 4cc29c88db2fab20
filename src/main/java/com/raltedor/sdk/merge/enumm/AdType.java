/*
 * Ad formats, each with a numeric code from index() running from 0 to 6 in declaration order.
 */
package com.raltedor.sdk.merge.enumm;

public enum AdType {

    BANNER(0),
    REWARD_VIDEO(1),
    FULL_SCREEN_VIDEO(2),
    INTERSTITIAL(3),
    SPLASH(4),
    NATIVE_EXPRESS(5),
    NATIVE(6);


    private AdType(int value) {
        _index = value;
    }

    private int _index;

    public int index() {
        return _index;
    }
}
