package com.tencent.feedback.eup;

/**
 * Stand-in for the crash reporter's callback, told about each crash caught in this process.
 */
public interface CrashHandleListener {
    void onCrashHandleStart(boolean isNativeCrashed);

    boolean onCrashHandleEnd(boolean isNativeCrashed);

    String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String errorMessage, String stackTrace, int lineNumber, long crTime);

    byte[] getCrashExtraData(boolean isNativeCrashed, String crashType, String errorMessage, String stackTrace, int lineNumber, long crTime);

    boolean onCrashSaving(boolean isNativeCrashed, String crashType, String errorMessage, String stackTrace, int lineNumber, long crTime, String logPath, String eupVersion, String crid, String crUid);
}
