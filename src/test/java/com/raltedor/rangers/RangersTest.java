/*
 * Checks, through AppLog.events, that two interstitials produce a single "[com.raltedor.sdk]fs"
 * entry and that a later reward appends one "[com.raltedor.sdk]cv" entry.
 */
package com.raltedor.rangers;

import static org.junit.Assert.assertEquals;

import com.bytedance.applog.AppLog;
import com.raltedor.GameTest;
import com.raltedor.sdk.bridge.AdManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class RangersTest extends GameTest {

    @Test
    public void firstAdShownIsReportedOnceAndEachRewardAsItComes() {
        startGame();
        runClock(3000);
        AdManager.showInterstitial();
        runClock(6000);
        AdManager.showInterstitial();
        runClock(6000);
        // AppLog.events is a static list that GameTest empties after each test, so it holds only
        // this test's entries.
        assertEquals(Collections.singletonList("[com.raltedor.sdk]fs"), AppLog.events);

        AdManager.showReward();
        runClock(6000);
        assertEquals(Arrays.asList("[com.raltedor.sdk]fs", "[com.raltedor.sdk]cv"), AppLog.events);
    }
}
