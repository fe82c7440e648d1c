/*
 * Completion callback for PreloadAnnexPicTask; it only logs the owning task's download id and
 * changes no state.
 */
package com.tencent.k12.module.download;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.common.AnnexPicUrlHelper;

class PreloadPicListener implements AnnexPicUrlHelper.ILoadPicListener {
    final PreloadAnnexPicTask task;

    PreloadPicListener(PreloadAnnexPicTask preloadPic) {
        this.task = preloadPic;
    }

    @Override
    public void onCompleted() {
        LogUtils.d("DownloadWrapper", "fileId:%s, annex pic download complete", this.task.taskInfo.getDownloadTaskId());
    }
}
