package com.tencent.qapmsdk;

import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the QAPM performance monitor. Nothing is measured or uploaded: the properties are
 * kept and the scenes begun are tracked, so endScene tells whether the scene was running.
 */
public class QAPM {
    public static final int LevelDebug = 4;

    private static final Map<Integer, Object> properties = new HashMap<>();
    private static final Set<String> scenes = new HashSet<>();

    public static synchronized void setProperty(int key, Object value) {
        properties.put(key, value);
    }

    public static synchronized void beginScene(String sceneName, int mode) {
        scenes.add(sceneName + "/" + mode);
        Log.d("QAPM", "beginScene " + sceneName + " mode " + mode);
    }

    public static synchronized boolean endScene(String sceneName, int mode) {
        return scenes.remove(sceneName + "/" + mode);
    }
}
