/*
 * Uploads today's logs at most once while the class stays loaded. The first call clears the static
 * flag and later calls return at once; no callback is passed.
 */
package com.tencent.k12.module.log;

public class LogUploadHelper {
    private static boolean uploadPending = true;

    public static void uploadLogIfNeed() {
        if (!uploadPending) {
            return;
        }
        uploadPending = false;
        LogMgr.getInstance().uploadTodayLogFile(null);
    }
}
