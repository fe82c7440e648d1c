/*
 * Receives the result of the cloud video lookup started by EduVodPreview.loadDataSourceFromNet. On
 * success it stores the transcode items, takes the first item's url and adds a token for the term
 * to it. It then binds in the background, and ResumePreloadTask runs afterwards on the UI thread.
 * A failure or an empty item list disables preview.
 */
package com.tencent.k12.module.txvideoplayer.videopreview;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.Internal.RecVideoInfo;
import com.tencent.edu.eduvodsdk.Internal.RecVideoRequest;
import com.tencent.edu.eduvodsdk.player.arm.QCloudVodAuthInfo;
import com.tencent.edu.utils.EduLog;

class RecVideoCallback implements RecVideoRequest.IGetSingleRecVideoResultCallback {
    final EduVodPreview preview;
    final EduVodDataSource source;

    RecVideoCallback(EduVodPreview preview, EduVodDataSource source) {
        this.preview = preview;
        this.source = source;
    }

    @Override
    public void onSuccess(RecVideoInfo videoInfo, String futureEduVodPlayerUrl) {
        preview.setTranscodeItems(videoInfo.getVideoInfos());
        // Only the first transcode item is used. An empty list leaves preview disabled.
        if (videoInfo.getVideoInfos().isEmpty()) {
            EduLog.i("EduVodPreview", "no transcode items for video");
            preview.enabled = false;
            return;
        }
        preview.videoUrl = preview.getFirstUrl();
        preview.videoFileId = source.getVideoFileId();

        // An empty url is kept without a token.
        if (!TextUtils.isEmpty(preview.videoUrl)) {
            preview.videoUrl = QCloudVodAuthInfo.getTokenUrl(preview.videoUrl, source.getTermId());
        }

        EduLog.i("EduVodPreview", "video url = %s, videoId  = %s, width = %s , height = %s", preview.videoUrl, preview.videoFileId, preview.width, preview.height);
        // enabled becomes true only after the background bind finishes and ResumePreloadTask runs.
        preview.runInBackground(new ResumePreloadTask(this));
    }

    @Override
    public void onFail(int errorCode, String errorInfo) {
        EduLog.i("EduVodPreview", "QCloudVodAuthInfo.startPlay get failure errorCode = %d, msg = %s", errorCode, errorInfo);
        // Preview stays off until a later setDataSource succeeds.
        preview.enabled = false;
    }
}
