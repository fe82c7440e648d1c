/*
 * Keeps a weak reference to the most recently resumed K12FlutterActivity, set from its onResume,
 * so other code can reach it without keeping it alive. getInstance lazily creates one shared
 * instance. getCurrentFlutterAC returns null before any activity is set or once the activity has
 * been collected.
 */
package com.tencent.k12.flutter;

import com.tencent.k12.common.utils.LogUtils;

import java.lang.ref.WeakReference;

public class FlutterStackMgr {

    private final String tag = "FlutterStackMgr";

    private static FlutterStackMgr instance;

    private WeakReference<K12FlutterActivity> currentActivityRef;

    private FlutterStackMgr() {

    }

    public static FlutterStackMgr getInstance() {
        if (instance == null) {
            instance = new FlutterStackMgr();
        }
        return instance;
    }

    public void setCurrentFlutterAC(K12FlutterActivity activity) {
        // Each call replaces the previous reference, so the last activity to resume wins.
        currentActivityRef = new WeakReference<>(activity);
    }

    public K12FlutterActivity getCurrentFlutterAC() {
        K12FlutterActivity currentFlutterActivity = null;
        try {
            //引用不为空时取出当前 Activity
            if (currentActivityRef != null) {
                currentFlutterActivity = currentActivityRef.get();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(tag, "currentFlutterActivity is null");
        }
        return currentFlutterActivity;
    }

}
