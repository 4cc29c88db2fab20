// The game's activity: in a Cocos game it is the engine's own AppActivity made to extend
// RalteDorActivity; here it is just that, and nothing more.
package org.cocos2dx.javascript;

import com.raltedor.sdk.activity.RalteDorActivity;

public class AppActivity extends RalteDorActivity {
}
