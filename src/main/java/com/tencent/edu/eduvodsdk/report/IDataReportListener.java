package com.tencent.edu.eduvodsdk.report;

import com.tencent.edu.eduvodsdk.player.datasource.SingleVodDataSource;

/**
 * Receives playback quality figures of a VOD stream.
 */
public interface IDataReportListener {
    void onBufferingRate(SingleVodDataSource dataSource, long duration, long buffingDur);

    void onSeekCostTime(SingleVodDataSource dataSource, long duration);
}
