// Stand-in for the Cocos engine's Cocos2dxHelper: there is no GL thread here, so a task for it
// runs on the main thread's queue.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

    public static void runOnGLThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
