/*
 * Installs a NavigatorMethodHandler, built with this manager and the engine name, on the navigator
 * channel of a named engine. It keeps one navigator listener per engine name, replaced on each
 * put, and holds the three route strings as package-visible static fields.
 */
package com.tencent.mjflutter;

import java.util.HashMap;
import java.util.Map;

public class MJFlutterNavigatorManager {
    private static MJFlutterNavigatorManager instance;
    Map<String, MJFlutter.IMJFlutterNavigatorListener> listeners = new HashMap<String, MJFlutter.IMJFlutterNavigatorListener>();
    static String TAG = MJFlutterNavigatorManager.class.getSimpleName();
    static String pageDisposeRoute = "/Page_Dispose";
    static String navigatorPushRoute = "/Navigator_Push";
    static String navigatorPopRoute = "/Navigator_Pop";

    private MJFlutterNavigatorManager() {
    }

    public static MJFlutterNavigatorManager getInstance() {
        if (instance == null) {
            instance = new MJFlutterNavigatorManager();
        }
        return instance;
    }

    /**
     * Must run after the channel manager's init for the same name; otherwise setNavigatorHandler
     * finds no host and the handler is dropped.
     */
    public void init(String engineName) {
        NavigatorMethodHandler methodHandler = new NavigatorMethodHandler(this, engineName);
        MJFlutterChannelManager.getInstance().setNavigatorHandler(engineName, methodHandler);
    }

    void putListener(String engineName, MJFlutter.IMJFlutterNavigatorListener listener) {
        listeners.put(engineName, listener);
    }
}
