/*
 * Receives downgrade reports from the VOD SDK. A player downgrade records the data source's new
 * type as the current VOD player and reports the error details to PlayerDurationMonitorHelper. It
 * then asks for a log upload. Definition and download downgrades only log an error line and
 * request a log upload if needed.
 */
package com.tencent.k12.module.download;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.player.datasource.SingleVodDataSource;
import com.tencent.edu.eduvodsdk.report.IPlayDowngradeReportListener;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.log.LogUploadHelper;
import com.tencent.k12.module.txvideoplayer.player.ARMPlayerHelper;
import com.tencent.k12.module.txvideoplayer.player.PlayerDurationMonitorHelper;

class PlayDowngradeReporter implements IPlayDowngradeReportListener {

    final DownloadWrapper owner;

    PlayDowngradeReporter(DownloadWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onDowngrade(EduVodDataSourceType dataSourceType, int playerErrorType, int playerErrorCode, String playerErrorDesc, EduVodDataSource eduVodDataSource) {
        // 设置当前的播放器类型为 vodPlayer
        ARMPlayerHelper.setCurrentVodPlayer(eduVodDataSource.getVodDataSourceType());

        PlayerDurationMonitorHelper.reportDowngrade(dataSourceType, playerErrorType, playerErrorCode, playerErrorDesc, eduVodDataSource);
        LogUploadHelper.uploadLogIfNeed();
    }

    @Override
    public void onPlayQCloudDefinitionDowngrade(int errorCode, String errorDesc, int defaultDefinition, SingleVodDataSource source) {
        // The error code, description and default definition are not used; only the callback name
        // is logged.
        LogUtils.e("DownloadWrapper", "onPlayQCloudDefinitionDowngrade");
        //清晰度降级时，上传下日志
        LogUploadHelper.uploadLogIfNeed();
    }

    @Override
    public void onDownloadQCloudDowngrade(int sdtfId, int errorCode, String errorDesc) {
        LogUtils.e("DownloadWrapper", "onDownloadQCloudDowngrade");
        //下载降级时，上传下日志
        LogUploadHelper.uploadLogIfNeed();
    }
}
