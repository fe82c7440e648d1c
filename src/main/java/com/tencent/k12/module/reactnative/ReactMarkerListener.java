/*
 * Times two React Native startup phases from the bridge's marker stream and reports each duration.
 * A start marker stores the current time in its field. The matching end marker computes the
 * elapsed milliseconds, logs and reports them, then resets the field to zero. The JS bundle run is
 * timed from RUN_JS_BUNDLE_START to RUN_JS_BUNDLE_END, and context setup from
 * CREATE_REACT_CONTEXT_START to SETUP_REACT_CONTEXT_END. All other markers are ignored.
 */
package com.tencent.k12.module.reactnative;

import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.tencent.k12.common.utils.LogUtils;

import javax.annotation.Nullable;

/**
 * React此次事件监听管理器
 */

public class ReactMarkerListener implements ReactMarker.MarkerListener {
    private final static String TAG = ReactNativeConstants.TAG;
    /**
     * Zero means no start is pending. An end marker that finds zero is dropped, so an end with no
     * start, or a second end after a single start, is never reported.
     */
    private long jsBundleStartTime = 0;
    private long contextStartTime = 0;

    @Override
    public void logMarker(ReactMarkerConstants name, @Nullable String tag, int instanceKey) {
        if (name.equals(ReactMarkerConstants.RUN_JS_BUNDLE_START)) {
            jsBundleStartTime = System.currentTimeMillis();
            LogUtils.i(ReactNativeConstants.TAG, name.name());
        } else if (name.equals(ReactMarkerConstants.RUN_JS_BUNDLE_END)) {

            if (jsBundleStartTime == 0) {
                return;
            }

            // For example, a start at 1000 ms and an end at 1350 ms report "350".
            long totalTime = System.currentTimeMillis() - jsBundleStartTime;
            LogUtils.i(ReactNativeConstants.TAG, "###### " + name.name() + " time: " + totalTime + " ms ######");

            jsBundleStartTime = 0;

            // 统计
            ReactNativeReport.reportRunJSBundle(String.valueOf(totalTime));

        } else if (name.equals(ReactMarkerConstants.CREATE_REACT_CONTEXT_START)) {
            contextStartTime = System.currentTimeMillis();
            LogUtils.i(ReactNativeConstants.TAG, name.name());
        } else if (name.equals(ReactMarkerConstants.SETUP_REACT_CONTEXT_END)) {
            if (contextStartTime == 0) {
                return;
            }

            long totalTime = System.currentTimeMillis() - contextStartTime;
            LogUtils.i(ReactNativeConstants.TAG, "###### " + name.name() + " time: " + totalTime + " ms ######");

            contextStartTime = 0;

            // 统计
            ReactNativeReport.reportSetupReactContext(String.valueOf(totalTime));

        }
    }
}
