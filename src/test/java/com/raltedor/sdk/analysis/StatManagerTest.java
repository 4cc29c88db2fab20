/*
 * Checks that the StatManager calls made by the script reach both analytics back ends, and that
 * init leaves out a back end whose app_id is empty.
 */
package com.raltedor.sdk.analysis;

import static org.junit.Assert.assertEquals;

import com.raltedor.GameTest;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;

import java.util.Collections;

public class StatManagerTest extends GameTest {

    @Test
    public void scriptAnalyticsReachEveryBackEnd() {
        // Parameters arrive as a JSON array of eventKey/eventValue pairs and reach both back ends
        // as one map, here level to 3.
        StatManager.onEvent("level_up", "[{\"eventKey\": \"level\", \"eventValue\": \"3\"}]");
        StatManager.onBegin("m1");
        StatManager.onCompleted("m1");
        StatManager.onFailed("m2", "boss");
        assertEquals(Collections.singletonList("level_up"), MobclickAgent.events);
        assertEquals(Collections.singletonMap("level", "3"), MobclickAgent.eventParams.get(0));
        assertEquals(Collections.singletonMap("level", "3"), TalkingDataGA.eventParams.get(0));
        assertEquals(Collections.singletonList("m1"), UMGameAgent.started);
        assertEquals(Collections.singletonList("m1"), TDGAMission.completed);
        assertEquals(Collections.singletonList("m2"), UMGameAgent.failed);
        assertEquals(Collections.singletonList("boss"), TDGAMission.failCauses);
    }

    @Test
    public void backEndWithAnEmptyAppIdIsLeftOut() throws Exception {
        // init runs again here with its own analysis.json, so only that text decides which back
        // ends take part.
        dropStatics();
        StatManager.init(withAsset("analysis.json", "{\"umeng\": {\"app_id\": \"\"}, \"talking_data\": {\"app_id\": \"td\"}}"));
        StatManager.onBegin("m1");
        assertEquals(Collections.emptyList(), UMGameAgent.started);
        assertEquals(Collections.singletonList("m1"), TDGAMission.begun);
    }
}
