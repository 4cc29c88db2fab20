// Stand-in for the Umeng SDK's UMGameAgent: records levels started, finished and failed, and logs them.
package com.umeng.analytics.game;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {
    /**
     * Levels are only listed and logged, while Umeng reports them.
     */
    public static final List<String> started = new ArrayList<>();
    public static final List<String> finished = new ArrayList<>();
    public static final List<String> failed = new ArrayList<>();

    public static void startLevel(String level) {
        started.add(level);
        Log.d("Umeng", "startLevel " + level);
    }

    public static void finishLevel(String level) {
        finished.add(level);
        Log.d("Umeng", "finishLevel " + level);
    }

    public static void failLevel(String level) {
        failed.add(level);
        Log.d("Umeng", "failLevel " + level);
    }
}
