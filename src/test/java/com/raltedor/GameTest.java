/*
 * Helpers for Robolectric tests that drive the app by advancing the main looper's clock. startGame
 * walks the launch from SplashActivity to AppActivity, withAsset swaps in one assets file, serve
 * starts a local HTTP server, and rewardShownBy reports which reward adapter is showing.
 * dropStatics runs after every test, so static state does not carry from one test to the next.
 */
package com.raltedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;
import android.os.SystemClock;

import com.raltedor.ad.TTReward;
import com.raltedor.ad.TencentReward;
import com.raltedor.sdk.activity.SplashActivity;
import com.raltedor.sdk.bridge.AdManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Base of the tests: starts the app as Android does and lets its clock run. The SDK and the
 * stand-ins keep singletons in static fields, which outlive a test in Robolectric's class loader;
 * after each test they are dropped (and static collections emptied) so the next test's
 * application starts them anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * dropStatics clears this static collection rather than replacing it, so this reference stays
     * valid across tests.
     */
    protected static final List<String> SCRIPTS = Cocos2dxJavascriptJavaBridge.SCRIPTS;

    /** Opens SplashActivity, lets the clock run until it starts the game activity and starts that. */
    protected AppActivity startGame() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // Each turn advances the main looper 100 ms, repeating until the splash has asked to start
        // another activity.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            runClock(100);
        }
        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        runClock(0);
        return game;
    }

    protected static void runClock(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the clock run until the given uptime (building an activity moves the clock too). */
    protected static void runClockTo(long uptimeMillis) {
        // The remaining time is taken from the shadow uptime. For example, at uptime 1200, a
        // target of 3000 runs 1800 ms.
        runClock(uptimeMillis - SystemClock.uptimeMillis());
    }

    /** Lets the clock run while work off the main thread finishes, until the condition holds. */
    protected static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Runs at most 200 turns of 25 ms real sleep plus 10 ms of looper time, so about 5 s real
        // and 2 s simulated. If the condition never holds it returns quietly, and the caller's
        // assertion then decides.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            runClock(10);
        }
    }

    /** The application, but with an asset of the given name and text in place of the shipped ones. */
    protected static Context withAsset(String name, String text) throws Exception {
        // Writes a one-entry zip holding assets/<name> to a temporary file laid out like an APK.
        File apk = File.createTempFile("assets", ".apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/" + name));
            out.write(text.getBytes("UTF-8"));
        }
        // The AssetManager is created and pointed at the zip by reflection. The wrapper returns it
        // in place of the application's assets, so only the zip's assets are reachable through it.
        final AssetManager assets = AssetManager.class.newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    /** Shows a reward video to its end and tells which provider showed it. */
    protected static String rewardShownBy() {
        AdManager.showReward();
        runClock(0);
        // Checked after one looper pass, while the video is still marked as showing. TT is tested
        // before Tencent, so "tt" wins if both are showing.
        String provider = TTReward.instance(null).showing() ? "tt" : TencentReward.instance(null).showing() ? "gdt" : "none";
        runClock(5000);
        return provider;
    }

    protected static String lastScript() {
        return SCRIPTS.isEmpty() ? null : SCRIPTS.get(SCRIPTS.size() - 1);
    }

    private static HttpServer sServer;

    /**
     * Answers GET requests on this machine at the port of commoncfg.json's URLs, each path with
     * its body (a path, then its body, and so on); other paths get 404.
     */
    protected static void serve(String... pathsAndBodies) throws IOException {
        // pathsAndBodies must have an even length. createContext matches by path prefix, so a
        // context for /a also answers /a/b.
        sServer = HttpServer.create(new InetSocketAddress("localhost", 18765), 0);
        for (int i = 0; i < pathsAndBodies.length; i += 2) {
            final byte[] body = pathsAndBodies[i + 1].getBytes("UTF-8");
            sServer.createContext(pathsAndBodies[i], new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                    exchange.close();
                }
            });
        }
        sServer.start();
    }

    /** Starts the application again, as the next start of the app would. */
    protected void restartApp() throws Exception {
        dropStatics();
        RuntimeEnvironment.getApplication().onCreate();
    }

    @After
    public void dropStatics() throws Exception {
        // Stopping with delay 0 frees the port for the next test's serve call.
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
        // Scans only the compiled main classes, so the test classes' own statics are left alone.
        drop(new File("target/classes"), "target/classes/".length());
    }

    private void drop(File file, int prefix) throws Exception {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                drop(child, prefix);
            }
            return;
        }
        // Turns the relative path into a dotted name, so com/raltedor/ad/TTAd.class becomes
        // com.raltedor.ad.TTAd.class. The 6-character ".class" suffix is cut before loading.
        String name = file.getPath().substring(prefix).replace(File.separatorChar, '.');
        if (!name.endsWith(".class") || !(name.startsWith("com.raltedor") || name.startsWith("org.cocos2dx") || name.startsWith("com.qq")
                || name.startsWith("com.bytedance") || name.startsWith("com.umeng") || name.startsWith("com.tendcloud"))) {
            return;
        }
        // Loaded through the test's class loader, the Robolectric one the app's classes run in, so
        // the statics that get cleared are the ones the app uses.
        Class<?> cls = Class.forName(name.substring(0, name.length() - 6), false, getClass().getClassLoader());
        for (Field field : cls.getDeclaredFields()) {
            // Enums are skipped, and so are primitive fields, which cannot be set to null.
            if (!Modifier.isStatic(field.getModifiers()) || cls.isEnum() || field.getType().isPrimitive()) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(null);
            // Collections are emptied even when final, so other holders of the same reference see
            // them empty.
            if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else if (!Modifier.isFinal(field.getModifiers()) && (field.getType().isAssignableFrom(cls) || !name.startsWith("com.raltedor"))) {
                // Non-final fields are nulled when they can hold the class's own type, as
                // TTAd._instance can, and in third-party packages every non-final reference is
                // nulled. TTAdId.APP_ID is a String, so it is kept.
                field.set(null, null);
            }
        }
    }
}
