package com.tencent.edu.eduvodsdk.qcloud.download;

import com.tencent.edu.arm.common.log.ARMLog;
import com.tencent.edu.eduvodsdk.Internal.RecVideoInfo;
import com.tencent.edu.eduvodsdk.Internal.RecVideoRequest;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.TranscodeItem;
import com.tencent.edu.eduvodsdk.report.VodDowngradeReporter;

import java.util.List;

/**
 * Receives the transcode list for ARMVodDownloadManager.startDownloadWithRec, chooses a variant by
 * quality, and starts its HLS download through startHlsDownload. It shares the manager's
 * mediaInfos and listener. A stopped entry, an empty list or a failed request removes the entry
 * and notifies the listener instead.
 */
class RecVideoDownloadCallback implements RecVideoRequest.IGetSingleRecVideoResultCallback {
    RecVideoDownloadCallback(ARMVodDownloadManager manager, ARMVodDownloadMediaInfo mediaInfo, int quality, String fileId) {
        this.manager = manager;
        this.mediaInfo = mediaInfo;
        this.quality = quality;
        this.fileId = fileId;
    }

    final ARMVodDownloadManager manager;
    final ARMVodDownloadMediaInfo mediaInfo;
    final int quality;
    final String fileId;

    @Override
    public void onSuccess(RecVideoInfo info, String trigId) {
        // stopDownload may run before this reply arrives, so the stop is honored here before
        // anything starts.
        if (mediaInfo.stopped) {
            manager.mediaInfos.remove(mediaInfo);
            if (manager.listener != null) {
                manager.listener.onDownloadStop(mediaInfo);
            }
            ARMLog.w("ARMVodDownloadManager", "已取消下载任务");
            return;
        }
        List<TranscodeItem> transCodeList = info.getVideoInfos();
        if (transCodeList.size() == 0) {
            manager.mediaInfos.remove(mediaInfo);
            if (manager.listener != null) {
                manager.listener.onDownloadError(mediaInfo, ARMVodDownloadManager.ERROR_EMPTY_TRANSCODE_LIST, "transCodeList为0");
            }
            return;
        }
        // After deduplication the list is sorted by ascending area with 270-high items dropped, so
        // the last item is the largest.
        transCodeList = manager.dedupeTranscodeItems(transCodeList);

        TranscodeItem selectTransCodeItem = null;
        int sizeOfTransCodeList = transCodeList.size();
        if (quality == ARMVodDownloadManager.QUALITY_SOURCE) { // 原画
            selectTransCodeItem = transCodeList.get(sizeOfTransCodeList - 1);
        } else if (quality == 1) { // 标清
            ARMLog.w("ARMVodDownloadManager", "270p(标清) is offline"); // 标清已下架
            selectTransCodeItem = transCodeList.get(sizeOfTransCodeList - 1);
        } else if (sizeOfTransCodeList + 1 < quality) {
            if (VodDowngradeReporter.getInstance().getVodDowngradeListener() != null) {
                VodDowngradeReporter.getInstance().getVodDowngradeListener().onDownloadQCloudDowngrade(quality, sizeOfTransCodeList, fileId);
            }

            ARMLog.w("ARMVodDownloadManager", "request download quality:%d, downgrade to quality:%d",
                    quality, sizeOfTransCodeList);
            selectTransCodeItem = transCodeList.get(sizeOfTransCodeList - 1);
        } else {
            // quality 2 对应列表的第一项
            selectTransCodeItem = transCodeList.get(quality - 2);
        }

        // Reached only if the list itself holds a null element.
        if (selectTransCodeItem == null) {
            manager.mediaInfos.remove(mediaInfo);
            if (manager.listener != null) {
                manager.listener.onDownloadError(mediaInfo, ARMVodDownloadManager.ERROR_NO_QUALITY, "无此清晰度");
            }
        } else {
            mediaInfo.url = selectTransCodeItem.getUrl();
            mediaInfo.size = selectTransCodeItem.getSize();
            // The variant is already chosen here, so the engine is asked for QUALITY_SOURCE of
            // that URL.
            manager.startHlsDownload(mediaInfo, ARMVodDownloadManager.QUALITY_SOURCE);
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        // The entry is removed before the error is forwarded, so a listener that looks it up will
        // not find it tracked.
        manager.mediaInfos.remove(mediaInfo);
        ARMLog.e("ARMVodDownloadManager", "startDownload getRecVideo errorCode "+errCode+"errorMsg"+errMsg);
        if (manager.listener != null) {
            manager.listener.onDownloadError(mediaInfo, errCode, errMsg);
        }
    }
}
