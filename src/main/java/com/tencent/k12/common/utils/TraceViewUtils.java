/*
 * Wraps Android method tracing so that traces are written to an "analyze" folder under the app's
 * SD-card temp path. The first failed start sets tracingEnabled to false, and from then on
 * stopMethodTracing does nothing.
 */
package com.tencent.k12.common.utils;

import android.os.Debug;

import java.io.File;

public class TraceViewUtils {
    private static final String TAG = "TraceViewUtils";
    /**
     * Starts true and is set false only when starting a trace throws.
     */
    private static boolean tracingEnabled = true;
    /**
     * 开启trace
     *
     * @param fileName 输出的文件名，不建议带后缀
     */
    public static void startMethodTracing(String fileName) {
        // Always requests tracing. The start is still attempted on every call, even after an
        // earlier failure.
        startTracing(fileName, true);
    }

    /**
     * 关闭trace
     */
    public static void stopMethodTracing() {
        // Skipping the stop after a failed start avoids stopping a trace that never began.
        if (!tracingEnabled) {
            return;
        }
        stopTracing();
    }

    private static void startTracing(String fileName, boolean enable) {
        if (enable) {
            try {
                // Debug.startMethodTracing appends ".trace" when the name has no such extension,
                // which is why the file name should come without a suffix.
                Debug.startMethodTracing(getTraceFilePath(fileName));
            } catch (Exception ex) {

                // 没权限，防崩溃处理
                tracingEnabled = false;
                LogUtils.e(TAG, "has no trace pemission");
            }
        }
    }

    private static void stopTracing() {
        Debug.stopMethodTracing();
    }

    private static String getTraceFilePath(String fileName) {
        String filePath = FileUtils.getAppSDCardTempPath() + "/analyze";
        String path = filePath + File.separator + fileName;

        // The folder is created when missing, and the result of mkdirs is not checked.
        File f = new File(filePath);
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }
}
