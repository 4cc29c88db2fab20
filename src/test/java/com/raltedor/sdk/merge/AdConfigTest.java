/*
 * Checks where the ad provider policy comes from and how bad policy text is handled. A remote
 * adcfg.json is saved to adcfg.txt and used, and a saved file is read on the next start ahead of
 * merge.json. Text that does not parse is neither saved nor accepted. The network answering a
 * reward video shows which policy is in force, since GDT_FIRST and TT_FIRST differ only in which
 * comes first.
 */
package com.raltedor.sdk.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.raltedor.GameTest;
import com.raltedor.sdk.merge.listener.IMergeInitListener;
import com.raltedor.sdk.merge.listener.IProviderInitListener;
import com.raltedor.sdk.merge.manager.ProviderManager;
import com.raltedor.sdk.util.FileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdConfigTest extends GameTest {
    /**
     * Each provider maps to an order and a times value for every ad type, and order 1 goes before
     * order 2.
     */
    private static final String GDT_FIRST = "{\"gdt\": [1, 1], \"tt\": [2, 1]}";
    private static final String TT_FIRST = "{\"gdt\": [2, 1], \"tt\": [1, 1]}";

    /** A policy with the same order and times for every ad type. */
    private static String policy(String key, String orderAndTimes) {
        // Builds only the quoted key and its object, with no outer braces, so callers can join two
        // policies with a comma inside one pair of braces. For example, policy("p", X) gives "p":
        // {"splash": X, ..., "nativeExpress": X}.
        StringBuilder json = new StringBuilder("\"" + key + "\": {");
        for (String type : new String[]{"splash", "interstitial", "banner", "rewardedVideo", "fullVideo", "native", "nativeExpress"}) {
            json.append('"').append(type).append("\": ").append(orderAndTimes).append(type.equals("nativeExpress") ? "}" : ", ");
        }
        return json.toString();
    }

    private static File savedAdCfg() {
        return new File(FileUtils.getFilePath(RuntimeEnvironment.getApplication()), "adcfg.txt");
    }

    @Test
    public void remoteAdConfigIsSavedAndApplied() throws Exception {
        String remote = "{" + policy("providerPolicy", TT_FIRST) + "}";
        serve("/adcfg.json", remote);
        startGame();
        waitFor(() -> savedAdCfg().exists());
        assertEquals(remote, FileUtils.readFile(savedAdCfg().getPath(), "UTF-8").toString());
        assertEquals("tt", rewardShownBy());
    }

    @Test
    public void nextStartReadsTheSavedAdConfigBeforeMergeJson() throws Exception {
        startGame();
        assertEquals("gdt", rewardShownBy());
        FileUtils.writeFile(savedAdCfg().getPath(), "{" + policy("providerPolicy", TT_FIRST) + "}", false);
        restartApp();
        startGame();
        assertEquals("tt", rewardShownBy());
    }

    @Test
    public void channelsOwnPolicyComesBeforeTheDefault() throws Exception {
        // The channel is default, so providerPolicy_default wins over the plain providerPolicy
        // even though the latter comes first in the text.
        FileUtils.writeFile(savedAdCfg().getPath(),
                "{" + policy("providerPolicy", GDT_FIRST) + ", " + policy("providerPolicy_default", TT_FIRST) + "}", false);
        restartApp();
        startGame();
        assertEquals("tt", rewardShownBy());
    }

    @Test
    public void remoteAdConfigThatDoesNotParseIsNotSaved() throws Exception {
        serve("/adcfg.json", "{\"providerPolicy\": ");
        startGame();
        // The request ends in the background, so the check waits for the AdCfg log line. Testing
        // for the file before then could pass without the bad text ever being read.
        waitFor(() -> ShadowLog.getLogsForTag("RalteDor").stream().anyMatch(log -> log.msg.startsWith("AdCfg --->")));
        assertFalse(savedAdCfg().exists());
    }

    /** What init answers, in order, with the given text saved as the ad config. */
    private List<String> initAnswers(String adCfg) throws Exception {
        FileUtils.writeFile(savedAdCfg().getPath(), adCfg, false);
        dropStatics();
        final List<String> answers = new ArrayList<>();
        Merge.init(RuntimeEnvironment.getApplication(), new IMergeInitListener() {
            @Override
            public void mergeInitSuccess() {
                answers.add("success");
            }

            @Override
            public void mergeInitFail(MergeError error) {
                answers.add("fail " + error.getErrorCode());
            }
        });
        // The list is returned straight after init with no clock step, so the asserts hold only if
        // init answers before it returns.
        return answers;
    }

    @Test
    public void adConfigThatDoesNotParseFailsInitOnceWith102() throws Exception {
        List<String> once = Collections.singletonList("fail " + MergeError.ERROR_JSON_PARSE_FAIL);
        assertEquals(once, initAnswers("{\"providerPolicy\": "));
        // Orders without times, [1] instead of [1, 1], fail the same way as broken JSON.
        assertEquals(once, initAnswers("{" + policy("providerPolicy", "{\"gdt\": [1], \"tt\": [2]}") + "}"));
    }

    /** Initialises the providers of a merge.json with the given text; 0 for success, else the error code. */
    private int initProviders(String mergeJson) throws Exception {
        Context context = withAsset("merge.json", mergeJson);
        dropStatics();
        // -1 stays if neither listener is called.
        final int[] result = {-1};
        ProviderManager.instance().initProvider(context, new IProviderInitListener() {
            @Override
            public void providerInitSuccess() {
                result[0] = 0;
            }

            @Override
            public void providerInitFail(MergeError error) {
                result[0] = error.getErrorCode();
            }
        });
        return result[0];
    }

    @Test
    public void providerListRules() throws Exception {
        assertEquals(0, initProviders("{\"providerList\": [\"gdt\", \"tt\"]}"));
        // A name other than gdt and tt in providerList fails with ERROR_NO_MERGE, while a missing
        // providerList counts as a parse failure.
        assertEquals(MergeError.ERROR_NO_MERGE, initProviders("{\"providerList\": [\"gdt\", \"tt\", \"xiaomi\"]}"));
        assertEquals(MergeError.ERROR_JSON_PARSE_FAIL, initProviders("{\"providers\": []}"));
    }
}
