// Stand-in for the Cocos engine's Cocos2dxJavascriptJavaBridge: there is no script engine, so each
// script line is printed to standard output and kept, in order, for the host to read.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> SCRIPTS = new ArrayList<>();

    public static void evalString(String script) {
        System.out.println("script: " + script);
        SCRIPTS.add(script);
    }
}
