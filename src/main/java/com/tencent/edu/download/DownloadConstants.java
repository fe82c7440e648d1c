package com.tencent.edu.download;

/**
 * States of a download task as reported through onStatus.
 */
public class DownloadConstants {
    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_FINISHED = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_REMOVED = 5;

    /**
     * Name of a state for logs, e.g. 3 gives "finished"; unknown values give "unknown(7)".
     */
    public static String stateToString(int state) {
        switch (state) {
            case STATE_WAITING:
                return "waiting";
            case STATE_DOWNLOADING:
                return "downloading";
            case STATE_PAUSED:
                return "paused";
            case STATE_FINISHED:
                return "finished";
            case STATE_FAILED:
                return "failed";
            case STATE_REMOVED:
                return "removed";
            default:
                return "unknown(" + state + ")";
        }
    }
}
