/*
 * Formats throwables as text and trims stack traces down to the frames outside this SDK.
 */
package com.tencent.tinylogsdk.util;

import com.tencent.tinylogsdk.TinyLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class StackTraceUtil {
    /**
     * The package of TinyLog with its trailing dot, here "com.tencent.tinylogsdk.", used to
     * recognise SDK frames by class name.
     */
    private static final String PACKAGE_PREFIX = TinyLog.class.getName()
            .substring(0, TinyLog.class.getName().lastIndexOf('.') + 1);

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        // Walks the cause chain; if any link is an UnknownHostException, the whole trace is
        // suppressed and an empty string is returned.
        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static StackTraceElement[] getCroppedRealStackTrack(StackTraceElement[] stackTrace, int maxDepth) {
        return limitDepth(cropStackTrace(stackTrace, null), maxDepth);
    }
    /**
     * Scans from the outermost frame inward and cuts at the first SDK frame found, keeping only
     * the frames that call into the SDK. Example: [sdkA, sdkB, appC, appD] matches sdkB at index
     * 1, so [appC, appD] is returned. With no SDK frame, the whole trace is copied.
     */
    private static StackTraceElement[] cropStackTrace(StackTraceElement[] stackTrace, String extPackage) {
        int cutoff = stackTrace.length;
        int startIndex = 0;
        for (int i = cutoff - 1; i >= 0; i--) {
            String className = stackTrace[i].getClassName();
            if (className.startsWith(PACKAGE_PREFIX) || extPackage != null && className.startsWith(extPackage)) {
                startIndex = i + 1;
                break;
            }
        }
        StackTraceElement[] newStackTrace = new StackTraceElement[cutoff - startIndex];
        System.arraycopy(stackTrace, startIndex, newStackTrace, 0, newStackTrace.length);
        return newStackTrace;
    }
    /**
     * A maxDepth of zero or less keeps every frame; otherwise only the innermost maxDepth frames
     * are kept.
     */
    private static StackTraceElement[] limitDepth(StackTraceElement[] stackTrace, int maxDepth) {
        int len = stackTrace.length;
        if (maxDepth > 0) {
            len = Math.min(maxDepth, len);
        }
        StackTraceElement[] newStackTrace = new StackTraceElement[len];
        System.arraycopy(stackTrace, 0, newStackTrace, 0, newStackTrace.length);
        return newStackTrace;
    }
}
