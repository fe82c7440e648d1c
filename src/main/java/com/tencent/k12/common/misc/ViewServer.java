/*
 * Debug registry of activity windows: addWindow and removeWindow keep a map from each activity's
 * identity hash, in hex, to its class name, and setFocusedWindow stores the key of the focused
 * one. Every member locks the single shared instance, which is created on the first get.
 */
package com.tencent.k12.common.misc;

import android.app.Activity;
import android.content.Context;

import com.tencent.k12.common.utils.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 调试用（KernelConfig.DebugConfig.viewServerMode == 1）：记录各Activity窗口及当前获得焦点的窗口。
 * 这里不开启供 HierarchyViewer 连接的socket服务，只保留窗口登记
 */
public class ViewServer {
    private static final String TAG = "ViewServer";
    private static ViewServer sServer;

    private final Map<String, String> windows = new LinkedHashMap<>();
    private String focusedWindow;

    public static synchronized ViewServer get(Context context) {
        if (sServer == null) {
            sServer = new ViewServer();
        }
        return sServer;
    }

    private static String key(Activity activity) {
        // Keys come from System.identityHashCode, so an overridden hashCode in an activity class
        // has no effect on them.
        return Integer.toHexString(System.identityHashCode(activity));
    }

    public synchronized void addWindow(Activity activity) {
        // LinkedHashMap keeps first-insertion order; adding the same activity again only refreshes
        // its value.
        windows.put(key(activity), activity.getClass().getName());
        LogUtils.d(TAG, "addWindow %s", activity.getClass().getName());
    }

    public synchronized void removeWindow(Activity activity) {
        String k = key(activity);
        windows.remove(k);
        // Clearing the focus here keeps focusedWindow from naming a window that is no longer in
        // the map.
        if (k.equals(focusedWindow)) {
            focusedWindow = null;
        }
    }

    public synchronized void setFocusedWindow(Activity activity) {
        focusedWindow = key(activity);
    }
}
