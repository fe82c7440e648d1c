/*
 * Binds a LogMessageHandler, built with this manager and the engine name, to a named engine's log
 * channel. It also keeps one log listener per engine name, filled by setLogListener, and a later
 * put for the same name replaces the earlier listener.
 */
package com.tencent.mjflutter;

import java.util.HashMap;
import java.util.Map;

public class MJFlutterLogManager {
    private static MJFlutterLogManager instance;
    private final String TAG = "MJFlutterLogManager";
    Map<String, MJFlutter.IMJFlutterLogListener> listeners = new HashMap<String, MJFlutter.IMJFlutterLogListener>();

    private MJFlutterLogManager() {
    }

    public static MJFlutterLogManager getInstance() {
        if (instance == null) {
            instance = new MJFlutterLogManager();
        }
        return instance;
    }

    void bindEngine(String engineName) {
        MJFlutterChannelManager.getInstance().setLogHandler(engineName, new LogMessageHandler(this, engineName));
    }

    void putListener(String engineName, MJFlutter.IMJFlutterLogListener listener) {
        listeners.put(engineName, listener);
    }
}
