/*
 * Shared TalkingData app id: TalkingStat.init writes it and onApplication reads it.
 */
package com.raltedor.analysis;

public class TalkingStatId {
    public static String APP_ID = "";
}
