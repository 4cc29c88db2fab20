/*
 * Drives each ad type through AdManager, the calls the game script makes. It checks both the views
 * placed in the game activity's containers and the callback scripts sent back. Each test first
 * starts the game and clears SCRIPTS, so assertScripts compares only the callbacks of the
 * following steps, in order and with nothing extra. Loading and display are posted work, so every
 * call is followed by a runClock step before anything is checked. An ad id set to empty before
 * startGame leaves that network without an ad of that type.
 */
package com.raltedor.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.raltedor.GameTest;
import com.raltedor.ad.TTAdId;
import com.raltedor.ad.TTReward;
import com.raltedor.ad.TencentAdId;
import com.raltedor.ad.TencentReward;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.view.NativeView;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

public class AdJobsTest extends GameTest {

    private AppActivity game;

    private void startAndClear() {
        game = startGame();
        SCRIPTS.clear();
    }

    private static void assertScripts(String... expected) {
        assertEquals(Arrays.asList(expected), SCRIPTS);
    }

    @Test
    public void rewardVideoShownToItsEndRewards() {
        startAndClear();
        assertEquals(1, AdManager.hasReward());
        AdManager.showReward();
        runClock(5000);
        // The middle 5 marks a view watched to its end; the closed-early and skipped cases below
        // give 2 in its place.
        assertScripts("window.androidRewardVideoCallback(3, \"\");", "window.androidRewardVideoCallback(5, \"\");",
                "window.androidRewardVideoCallback(0, \"\");");
    }

    @Test
    public void ttRewardIsPaidOnlyForAVerifiedView() {
        // With no GDT reward video id, the reward is shown by TT, whose listener the test then
        // drives by hand.
        TencentAdId.VIDEO_ID = "";
        startAndClear();
        AdManager.showReward();
        runClock(0);
        TTReward.mRewardAdInteractionListener.onSkippedVideo();
        TTReward.mRewardAdInteractionListener.onAdClose();
        runClock(0);
        AdManager.showReward();
        runClock(0);
        // A reward callback with verify false counts like the skip above: neither adds the 5 of a
        // completed view.
        TTReward.mRewardAdInteractionListener.onRewardVerify(false, 0, "");
        TTReward.mRewardAdInteractionListener.onAdClose();
        runClock(0);
        assertScripts("window.androidRewardVideoCallback(3, \"\");", "window.androidRewardVideoCallback(2, \"\");",
                "window.androidRewardVideoCallback(0, \"\");", "window.androidRewardVideoCallback(0, \"\");",
                "window.androidRewardVideoCallback(3, \"\");", "window.androidRewardVideoCallback(2, \"\");",
                "window.androidRewardVideoCallback(0, \"\");");
    }

    @Test
    public void gdtRewardClosedBeforeItsEndReportsTheClose() throws Exception {
        startAndClear();
        AdManager.showReward();
        runClock(0);
        // Reaches the GDT listener through two private fields, mRewardVideoAD on the reward and
        // listener inside it, so onADClose can fire before the video ends.
        Object video = field(TencentReward.instance(null), "mRewardVideoAD");
        ((RewardVideoADListener) field(video, "listener")).onADClose();
        runClock(0);
        assertScripts("window.androidRewardVideoCallback(3, \"\");", "window.androidRewardVideoCallback(2, \"\");",
                "window.androidRewardVideoCallback(0, \"\");");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, so a field inherited from
        // a superclass throws NoSuchFieldException here.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void fullVideoPlayedToItsEndRewards() {
        startAndClear();
        assertEquals(1, AdManager.hasFullVideo());
        AdManager.showFull();
        // After five seconds the full video has played out, giving the same 3, 5, 0 sequence as
        // the reward video.
        runClock(5000);
        assertScripts("window.androidFullVideoCallback(3, \"\");", "window.androidFullVideoCallback(5, \"\");",
                "window.androidFullVideoCallback(0, \"\");");
    }

    @Test
    public void interstitialShowsThenCloses() {
        startAndClear();
        AdManager.showInterstitial();
        runClock(5000);
        assertScripts("window.androidInterstitialCallback(3, \"\");", "window.androidInterstitialCallback(2, \"\");",
                "window.androidInterstitialCallback(0, \"\");");
    }

    @Test
    public void bannerShowsWhereAskedRefreshesEveryTenSecondsAndHides() {
        startAndClear();
        AdManager.showBanner(25);
        runClock(0);
        View banner = game.mBannerContainer.getChildAt(0);
        assertTrue(banner instanceof UnifiedBannerView);
        // A non-negative position is a percentage of the screen height. Here 25 sets the banner's
        // top margin to a quarter of deviceHeight, rounded down by integer division.
        assertEquals(25 * DeviceUtils.deviceHeight(game) / 100, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).topMargin);
        // -1 instead anchors the same view to the bottom of its container, moving it without
        // creating a new banner.
        AdManager.showBanner(-1);
        runClock(0);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(View.VISIBLE, game.mBannerContainer.getVisibility());

        // Ten seconds later a different view holds the first slot. Yet no callback is added for
        // the swap: the list below has only the two show answers and the hide.
        runClock(10000);
        assertNotSame(banner, game.mBannerContainer.getChildAt(0));
        AdManager.hideBanner();
        runClock(0);
        assertEquals(View.INVISIBLE, game.mBannerContainer.getVisibility());
        assertScripts("window.androidBannerCallback(3, \"\");", "window.androidBannerCallback(3, \"\");",
                "window.androidBannerCallback(2, \"\");");
    }

    @Test
    public void bannerStaysWhenItRefreshesItself() {
        startAndClear();
        // The banner is shown 25 s after start. A swap timed from start-up would fall at 30 s,
        // inside the 9 s waited, so the same view staying rules that out.
        runClock(25000);
        AdManager.showBanner(-1);
        runClock(0);
        View banner = game.mBannerContainer.getChildAt(0);
        runClock(9000);
        assertSame(banner, game.mBannerContainer.getChildAt(0));
    }

    @Test
    public void nativeAdShownIsNotOfferedAgain() {
        startAndClear();
        // Ten show-and-hide rounds with no clock step in between use up every native ad on offer,
        // and none is offered again.
        for (int i = 0; i < 10; i++) {
            AdManager.showNative(true, 1);
            AdManager.hideNative();
        }
        assertEquals(0, AdManager.hasNativeAd());
    }

    @Test
    public void nativeDataStaysJsonWithQuotesInItsTexts() throws Exception {
        // A quote and a backslash in the id end up in the title, so parsing the data as JSON shows
        // they were escaped.
        TencentAdId.NATIVE_ID = "a \"b\" \\c";
        startAndClear();
        assertEquals("GDT native a \"b\" \\c #0", new JSONObject(AdManager.getNativeData()).getString("title"));
    }

    @Test
    public void nativeAdIsDrawnFromTheElementsTheScriptSets() {
        startAndClear();
        // The frame is given in a 720 by 1280 design space and scaled by the container width,
        // 320/720, then truncated. So 600×300 becomes 266×133, centred at left (320 - 266) / 2 =
        // 27. The title's 300×40 at (10, 230) becomes 133×17 at (4, 102).
        AdManager.setNative(600, 300, 720, 1280);
        AdManager.setNativeIcon(true, 10, 20, 80, 80, false);
        AdManager.setNativeTitle(true, 10, 230, 300, 40, 16, "#ff0000", false);
        assertEquals(1, AdManager.hasNativeAd());
        assertEquals("{ \"title\":\"GDT native gdt-native #0\",\"desc\":\"Description of GDT native ad 0 for gdt-native\","
                + "\"iconUrl\":\"http://localhost/gdt/gdt-native/icon0.png\",\"imageUrl\":\"http://localhost/gdt/gdt-native/img0.png\","
                + "\"btnText\":\"Open 0\"}", AdManager.getNativeData());

        AdManager.showNative(true, 1);
        runClock(0);
        FrameLayout container = game.mNativeContainer;
        NativeView view = (NativeView) container.getChildAt(0);
        assertEquals(320, container.getWidth());
        assertEquals(Arrays.asList(266, 133, (320 - 266) / 2, (container.getHeight() - 133) / 2),
                Arrays.asList(view.getWidth(), view.getHeight(), view.getLeft(), view.getTop()));
        TextView title = (TextView) view.getChildAt(1);
        assertEquals("GDT native gdt-native #0", title.getText().toString());
        assertEquals(Arrays.asList(133, 17, 4, 102), Arrays.asList(title.getWidth(), title.getHeight(), title.getLeft(), title.getTop()));

        AdManager.hideNative();
        runClock(0);
        assertEquals(0, game.mNativeContainer.getChildCount());
        assertScripts("window.androidNativeAdCallback(3, \"\");", "window.androidNativeAdCallback(2, \"\");",
                "window.androidNativeAdCallback(0, \"\");");
    }

    @Test
    public void nativeExpressShowsFramedAndHides() {
        startAndClear();
        assertEquals(1, AdManager.hasNativeExpress());
        AdManager.showNativeExpress(360, 100, true, 720);
        runClock(0);
        assertEquals(1, game.mNativeExpressContainer.getChildCount());
        assertEquals(View.VISIBLE, game.mExpressBox.getVisibility());
        AdManager.hideNativeExpress();
        runClock(0);
        assertEquals(0, game.mNativeExpressContainer.getChildCount());
        assertEquals(View.INVISIBLE, game.mExpressBox.getVisibility());
        // Only the second script is checked, the answer to the hide; the first belongs to the
        // show.
        assertEquals("window.androidNativeExpressCallback(2, \"\");", SCRIPTS.get(1));
    }

    @Test
    public void showWithNothingLoadedFails() {
        // With neither network holding an interstitial id, the show fails at once with 4 and a
        // message, not the 3 of a show.
        TencentAdId.INTERSTITIAL_ID = "";
        TTAdId.INTERSTITIAL_ID = "";
        startAndClear();
        AdManager.showInterstitial();
        runClock(0);
        assertScripts("window.androidInterstitialCallback(4, \"暂无广告\");");
    }
}
