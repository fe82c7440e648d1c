package com.tencent.edu.eduvodsdk.Internal;

/**
 * Receives the time cost report of a recorded video's first frame.
 */
public interface IRecVideoReportListener {
    void reportCostTime(String time);
}
