package com.tencent.tinylogsdk.config;

import android.os.Process;

/**
 * Process-wide settings of the tiny log SDK.
 */
public class TinyConfig {
    public static final String TAG = "TinyLog";

    /** switched by the json config; while false Tlog writes nothing */
    public static volatile boolean logEnabled = true;
    /** prefix of every tag, e.g. "k12-" */
    public static String mainTag = "";
    public static String processName = "";
    public static String packageName = "";
    public static final int pid = Process.myPid();
    public static final int uid = Process.myUid();
}
