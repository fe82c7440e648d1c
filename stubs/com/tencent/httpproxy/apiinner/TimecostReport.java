package com.tencent.httpproxy.apiinner;

/**
 * Stand-in for the download proxy's time cost report of one play (open, prepare, play, stages).
 */
public interface TimecostReport {
    int getOpenCost();

    int getPrepareCost();

    int getPlayCost();

    int getTotalCost();

    int getStageCost(int stage);

    int getStageCount(int stage);

    int getStageRetry(int stage);

    int getStageSize(int stage);

    int getStageStatus(int stage);

    String getReportUrl();

    String getReportJson();
}
