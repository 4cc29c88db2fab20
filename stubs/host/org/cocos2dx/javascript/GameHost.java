// The game's stand-in for a run of the app, with Robolectric as its Android host: it boots the app
// as Android would (the manifest's application, SplashActivity, then the activity that the splash
// starts), then acts as the game's script through the Cocos bridge, one line of standard input at a
// time. It is not a test: surefire does not run it.
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.raltedor.sdk.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    private static final Pattern OWN_LOG = Pattern.compile("./(RalteDor|GDT|TTAdSdk|Umeng|TalkingData|AppLog): .*", Pattern.DOTALL);

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(GameHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                if (OWN_LOG.matcher(line).matches()) {
                    super.println(line);
                }
            }
        };
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            ShadowLog.stream.println("VVVDIWEA".charAt(item.type) + "/" + item.tag + ": " + item.msg);
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // Android would launch the splash's next activity itself; here the intent is polled for,
        // advancing the clock 100 ms per try, and that activity is then built from it.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            runClock(100);
        }
        Activity game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("started " + game.getClass().getName());
        runClock(0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            int toasts = ShadowToast.shownToastCount();
            List<String> words = new ArrayList<>();
            Matcher m = TOKEN.matcher(line);
            while (m.find()) {
                words.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
            try {
                act(game, words);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            runClock(0);
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private void act(Activity game, List<String> words) throws Exception {
        if (words.isEmpty()) {
            return;
        }
        String first = words.get(0);
        if (first.equals("wait")) {
            runClock(Long.parseLong(words.get(1)));
        } else if (first.equals("back")) {
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (first.equals("tap")) {
            // A tap here is only performClick on the view with that id name, so its click listener
            // runs; on a device, touch events come first.
            game.findViewById(game.getResources().getIdentifier(words.get(1), "id", game.getPackageName())).performClick();
        } else {
            call(Class.forName(first), words.get(1), words.subList(2, words.size()));
        }
    }

    private void call(Class<?> cls, String name, List<String> args) throws Exception {
        for (Method method : cls.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || types.length != args.size()) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String arg = args.get(i);
                // Only int and boolean parameters are converted and others get the raw string,
                // whereas the Cocos bridge also takes float parameters.
                values[i] = types[i] == int.class ? Integer.valueOf(arg) : types[i] == boolean.class ? Boolean.valueOf(arg) : arg;
            }
            Object result = method.invoke(null, values);
            if (method.getReturnType() != void.class) {
                System.out.println("returned: " + result);
            }
            return;
        }
        System.out.println("no method " + cls.getName() + "." + name + " with " + args.size() + " arguments");
    }

    // Lets the clock run in steps, with a moment of real time for work off the main thread.
    private static void runClock(long millis) throws InterruptedException {
        long step = Math.min(millis, 100);
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            millis -= step;
        } while (millis > 0);
    }
}
