/*
 * Checks the app's start-up. It covers the ids the ad, analytics and pay classes hold once the
 * application is up, when the splash activity shows its ad and hands over to the game activity,
 * and what the game activity sets up on creation. Timed tests note SystemClock.uptimeMillis before
 * building an activity. They then step the clock with runClockTo to just before and just after
 * each expected moment, pinning each event to a window of a few hundred milliseconds.
 * getNextStartedActivity removes the intent it returns, so a later null means no further start.
 */
package com.raltedor.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.raltedor.GameTest;
import com.raltedor.ad.TTAdId;
import com.raltedor.ad.TencentAdId;
import com.raltedor.sdk.R;
import com.raltedor.sdk.opensdk.Wechat;
import com.raltedor.sdk.pay.PayId;
import com.raltedor.sdk.pay.PayManager;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends GameTest {

    @Test
    public void applicationStartsAdsAndAnalyticsFromTheShippedConfig() {
        // Nothing in this test sets these values, so they show what is already loaded by the time
        // a test begins.
        assertEquals("gdt-app", TencentAdId.APP_ID);
        assertEquals("tt-video", TTAdId.VIDEO_ID);
        assertEquals("umeng-app-key", UMConfigure.appKey);
        assertEquals("default", UMConfigure.channel);
        assertEquals("talking-data-app", TalkingDataGA.appId);
    }

    @Test
    public void payStartReadsThePayIdsOfThePayType() {
        assertEquals("xiaomi", PayManager.payType);
        assertEquals("mi-pay-app", PayId.APP_ID);
        assertEquals("mi-pay-key", PayId.APP_KEY);
        assertNull(PayManager.pay);
    }

    @Test
    public void splashAdShowsTwoSecondsAfterOpeningAndTheGameOpensWhenItEnds() {
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup layout = splash.findViewById(R.id.layout_splash);
        // No child at 1900 ms and one child at 2200 ms put the ad between 1.9 s and 2.2 s after
        // the start.
        runClockTo(start + 1900);
        assertEquals(0, layout.getChildCount());
        runClockTo(start + 2200);
        assertEquals(1, layout.getChildCount());
        runClockTo(start + 6900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The game starts between 6.9 s and 7.2 s, about five seconds after the ad appears.
        runClockTo(start + 7200);
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameOpensOnceAtTheShowRequestWhenNoSplashAdShows() {
        TencentAdId.SPLASH_ID = "";
        TTAdId.SPLASH_ID = "";
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runClockTo(start + 1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        runClockTo(start + 2100);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        runClockTo(start + 4200);
        // The only intent was taken at 2100 ms, so null here means no second start was queued by
        // 4.2 s.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void gameActivitySetsUpContainersSplashPictureAndModules() {
        AppActivity game = startGame();
        long created = SystemClock.uptimeMillis();
        assertEquals(game.mBannerContainer, game.findViewById(R.id.banner_container));
        assertEquals(game.mNativeContainer, game.findViewById(R.id.native_container));
        assertEquals(game.mNativeExpressContainer, game.findViewById(R.id.native_express_container));
        assertNotNull(Wechat.api);
        assertEquals(game, MobclickAgent.resumed.get(0));

        ViewGroup content = game.findViewById(android.R.id.content);
        // This lookup relies on the splash picture being the content view's last child, so a view
        // added above it after creation breaks the check.
        View splashPicture = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, splashPicture.getVisibility());
        RalteDorActivity.hideSplash();
        runClock(0);
        assertEquals(View.GONE, splashPicture.getVisibility());

        // created is read after startGame returns, so AppLog's start must fall between 2.8 s and 3
        // s after that moment.
        runClockTo(created + 2800);
        assertNull(AppLog.config);
        runClockTo(created + 3000);
        assertEquals("rangers-app", AppLog.config.aid);
        runClock(10000);
        assertEquals(2, GameReportHelper.registerMethods.size());
    }

    @Test
    public void backKeyInTheGameReachesTheScript() {
        AppActivity game = startGame();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        runClock(0);
        assertEquals("window.onBack();", lastScript());
    }
}
