package com.tencent.edu.eduvodsdk.qcloud.download;

import com.tencent.edu.arm.common.log.ARMLog;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.QCloudApi;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.QCloudApiListener;

/**
 * Receives the play-info reply for ARMVodDownloadManager.preloadMasterM3u8 and only logs. On
 * success it reads the master play list without using it, and on failure it records the message
 * and code.
 */
final class MasterPlayListCallback implements QCloudApiListener {
    @Override
    public void onNetSuccess(QCloudApi api) {
        api.getQCloudResult().getMasterPlayList();
        // 不支持预加载master m3u8
        ARMLog.e("ARMVodDownloadManager", "preloadMasterM3u8WithDataSource unable to preloadMasterUrl");
    }

    @Override
    public void onNetFailed(QCloudApi api, String errMsg, int errorCode) {
        ARMLog.e("ARMVodDownloadManager", "preloadMasterM3u8WithDataSource onNetFailed,errorMsg:%s errorCode:%s",
                errMsg, errorCode);
    }

}
