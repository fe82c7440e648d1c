package com.tencent.edu.eduvodsdk.report;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.player.datasource.SingleVodDataSource;

/**
 * Told when playback or download falls back to another source or a lower definition.
 */
public interface IPlayDowngradeReportListener {
    void onDowngrade(EduVodDataSourceType dataSourceType, int playerErrorType, int playerErrorCode, String playerErrorDesc, EduVodDataSource eduVodDataSource);

    void onPlayQCloudDefinitionDowngrade(int errorCode, String errorDesc, int defaultDefinition, SingleVodDataSource source);

    void onDownloadQCloudDowngrade(int sdtfId, int errorCode, String errorDesc);
}
