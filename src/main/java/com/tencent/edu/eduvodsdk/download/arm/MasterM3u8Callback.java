/*
 * Keeps the file id and term id while the signature request is pending. On success it forwards
 * them with the sign to EduARMVodDownloader.preloadMasterM3u8Internal, and on failure it only
 * logs, so no master playlist preload takes place.
 */
package com.tencent.edu.eduvodsdk.download.arm;

import com.tencent.edu.eduvodsdk.player.arm.QCloudVodAuthInfo;
import com.tencent.edu.utils.EduLog;

final class MasterM3u8Callback implements QCloudVodAuthInfo.IOnGetQCloudSafeSign {
    final String fileId;
    final int termId;

    MasterM3u8Callback(String videoFileId, int termId) {
        this.fileId = videoFileId;
        this.termId = termId;
    }

    @Override
    public void onGetQCloudSafeUrl(QCloudVodAuthInfo.QCloudSafeSign sign) {
        EduARMVodDownloader.preloadMasterM3u8Internal(fileId, termId, sign);
    }

    @Override
    public void onGetFailure(int retCode, String reason) {
        EduLog.e("EduARMVodDownloader", "preloadKtM3u8 error, getQCloudSafeSign failed, fileId:%s, "
                + "errorCode:%d, errorMsg:%s", fileId, retCode, reason);
    }
}
