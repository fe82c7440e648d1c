/*
 * Carries the arguments of an IDR playlist preload across the asynchronous signature request. When
 * the sign arrives, it hands the file id, definition, encryption flag and term id with that sign
 * to EduARMVodDownloader.preloadIdrM3u8Internal. If the request fails, it only logs, so that
 * preload is skipped.
 */
package com.tencent.edu.eduvodsdk.download.arm;

import com.tencent.edu.eduvodsdk.player.arm.QCloudVodAuthInfo;
import com.tencent.edu.utils.EduLog;

final class IdrM3u8Callback implements QCloudVodAuthInfo.IOnGetQCloudSafeSign {
    final String fileId;
    final String videoDefinition;
    final boolean encrypted;
    final int termId;

    IdrM3u8Callback(String videoFileId, String videoDefinition, boolean encrypted, int termId) {
        this.fileId = videoFileId;
        this.videoDefinition = videoDefinition;
        this.encrypted = encrypted;
        this.termId = termId;
    }

    @Override
    public void onGetQCloudSafeUrl(QCloudVodAuthInfo.QCloudSafeSign sign) {
        EduARMVodDownloader.preloadIdrM3u8Internal(fileId, videoDefinition, encrypted, termId, sign);
    }

    @Override
    public void onGetFailure(int retCode, String reason) {
        // The failure is only logged with the file id and the error code and reason; no retry and
        // no preload follow.
        EduLog.e("EduARMVodDownloader", "preloadKtM3u8 error, getQCloudSafeSign failed, fileId:%s, "
                + "errorCode:%d, errorMsg:%s", fileId, retCode, reason);
    }
}
