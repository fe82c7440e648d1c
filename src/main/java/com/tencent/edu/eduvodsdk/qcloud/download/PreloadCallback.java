package com.tencent.edu.eduvodsdk.qcloud.download;

import com.tencent.edu.arm.common.log.ARMLog;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.QCloudApi;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.QCloudApiListener;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.QCloudResult;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.TranscodeItem;
import com.tencent.edu.eduvodsdk.report.VodDowngradeReporter;

import java.util.Arrays;
import java.util.List;

/**
 * Receives the play-info reply for the static preload methods, picks one TranscodeItem by the data
 * source's quality, and preloads it through ARMVodDownloadManager.preloadHls with the data
 * source's token. The chosen url and size are written to the shared mediaInfo. idrAligned decides
 * whether an IDR-aligned result is diverted to its master play list, which is recorded but not
 * preloaded.
 */
final class PreloadCallback implements QCloudApiListener {
    final ARMVodDownloadDataSource dataSource;
    final boolean idrAligned;
    final ARMVodDownloadMediaInfo mediaInfo;

    PreloadCallback(ARMVodDownloadDataSource dataSource, boolean idrAligned, ARMVodDownloadMediaInfo mediaInfo) {
        this.dataSource = dataSource;
        this.idrAligned = idrAligned;
        this.mediaInfo = mediaInfo;
    }

    @Override
    public void onNetSuccess(QCloudApi api) {
        QCloudResult result = api.getQCloudResult();
        // get master play list
        TranscodeItem masterPlayInfo = result.getMasterPlayList();
        List<TranscodeItem> transCodeList = result.getTransCodeList();
        TranscodeItem transCodeItem = null;
        // do/while(false) lets the IDR branch break straight to the null check below.
        do {
            if (dataSource.quality == ARMVodDownloadManager.QUALITY_SOURCE) {
                // 原画
                transCodeItem = result.getSourceVideo();
                // Without a source video it takes the first entry of the list as received, before
                // any sort.
                if (transCodeItem == null && transCodeList != null && !transCodeList.isEmpty()) {
                    transCodeItem = transCodeList.get(0);
                }
            } else {
                // When a master play list exists, its url and size are recorded and the method
                // returns without preloading. Without one, break leaves transCodeItem null and
                // only the "no such quality" log follows.
                if (idrAligned && result.isIdrAligned()) {
                    // 不支持预加载idr对齐的master m3u8
                    if (masterPlayInfo != null) {
                        mediaInfo.url = masterPlayInfo.getUrl();
                        mediaInfo.size = masterPlayInfo.getSize();
                        ARMLog.e("ARMVodDownloadManager", "preloadMasterM3u8 but kt not support");
                        return;
                    }
                    break;
                }
                // 普通码率
                if (transCodeList != null) {
                    TranscodeItem[] trandcodes = new TranscodeItem[transCodeList.size()];
                    transCodeList.toArray(trandcodes);
                    Arrays.sort(trandcodes, new ARMVodDownloadManager.AreaComparator());
                    transCodeList = Arrays.asList(trandcodes);

                    TranscodeItem selectTransCodeItem = null;
                    int sizeOfTransCodeList = transCodeList.size();
                    if (sizeOfTransCodeList == 0) {
                        ARMLog.e("ARMVodDownloadManager", "transCodeList is empty, sizeOfTransCodeList == 0");
                    } else if (sizeOfTransCodeList < dataSource.quality) {
                        if (VodDowngradeReporter.getInstance().getVodDowngradeListener() != null) {
                            VodDowngradeReporter.getInstance().getVodDowngradeListener().onDownloadQCloudDowngrade(dataSource.quality, sizeOfTransCodeList,dataSource.authBuilder.fileId);
                        }

                        ARMLog.w("ARMVodDownloadManager", "request download quality:%d, downgrade to quality:%d",
                                dataSource.quality, sizeOfTransCodeList);
                        selectTransCodeItem = trandcodes[sizeOfTransCodeList - 1];
                    } else {
                        // quality 1 对应排序后列表的第一项
                        selectTransCodeItem = trandcodes[dataSource.quality - 1];
                    }
                    // This resets the caller's dataSource, so a later preload with the same object
                    // takes the source branch.
                    dataSource.quality = ARMVodDownloadManager.QUALITY_SOURCE;
                    transCodeItem = selectTransCodeItem;
                }
            }
        } while (false);
        // An empty list or a missing selection is only logged; no listener is told.
        if (transCodeItem == null) {
            String errMsg = "无此清晰度";
            ARMLog.e("ARMVodDownloadManager", "onNetFailed,selectTransCodeItem == null, %s", errMsg);
        } else {
            mediaInfo.url = transCodeItem.getUrl();
            mediaInfo.size = transCodeItem.getSize();
            ARMVodDownloadManager.preloadHls(mediaInfo.url, dataSource.token);
        }
    }


    @Override
    public void onNetFailed(QCloudApi api, String errMsg, int errorCode) {
        ARMLog.e("ARMVodDownloadManager", "onNetFailed,errorMsg:%s errorCode:%s",
                errMsg, errorCode);
    }

}
