/*
 * Checks how a provider manager picks the network for each show from its order and times maps,
 * using the reward video manager and, for retries, the banner.
 */
package com.raltedor.sdk.merge.manager;

import static org.junit.Assert.assertEquals;

import com.raltedor.GameTest;
import com.raltedor.ad.TencentAdId;
import com.raltedor.sdk.merge.enumm.ProviderType;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MergeRulesTest extends GameTest {

    @Test
    public void providersShowInOrderWithinTheirTimesThenTheRoundStartsAgain() {
        startGame();
        // With the config the game starts with, GDT shows twice and TT once, then the round starts
        // again with GDT.
        assertEquals(Arrays.asList("gdt", "gdt", "tt", "gdt"), Arrays.asList(rewardShownBy(), rewardShownBy(), rewardShownBy(), rewardShownBy()));
    }

    @Test
    public void orderZeroLeavesAProviderOut() {
        startGame();
        Map<String, Integer> order = new HashMap<>();
        order.put("gdt", 0);
        order.put("tt", 1);
        RewardVideoManager.instance().setOrder(order);
        assertEquals(Collections.singletonList(ProviderType.TT), RewardVideoManager.instance().mOrder);
        assertEquals("tt", rewardShownBy());
    }

    @Test
    public void providerWithNoTimesHasNoQuota() {
        startGame();
        RewardVideoManager.instance().setTimes(Collections.singletonMap("gdt", 1));
        // TT has no entry in times, so it is skipped: GDT uses its one show and the next round
        // starts with GDT again.
        assertEquals(Arrays.asList("gdt", "gdt"), Arrays.asList(rewardShownBy(), rewardShownBy()));
    }

    @Test
    public void providerWithNoAdIsPassedOverForTheRound() {
        TencentAdId.VIDEO_ID = "";
        startGame();
        assertEquals("tt", rewardShownBy());
        // GDT's progress stays 0, so a provider without an ad uses none of its quota when passed
        // over.
        assertEquals(0, (int) RewardVideoManager.instance().mProgress.get(ProviderType.GDT));
    }

    @Test
    public void failedLoadsAreRetriedEveryTenSecondsFiftyTimesAtMost() {
        TencentAdId.BANNER_ID = "";
        startGame();
        // 1000 s would allow 100 retries at one per ten seconds, so 50 failure callbacks show the
        // cap, not the time, stopped them.
        runClock(1000 * 1000);
        int failures = 0;
        for (String script : SCRIPTS) {
            if (script.startsWith("window.androidBannerCallback(1, ")) {
                failures++;
            }
        }
        assertEquals(50, failures);
    }
}
