/*
 * Preloads the pictures referenced by a playback's chat messages. The chat infos are turned into
 * message entries by the PlaybackInfoMgr singleton and handed to AnnexPicUrlHelper, with a
 * PreloadPicListener that logs the task id when loading completes.
 */
package com.tencent.k12.module.download;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.module.txvideoplayer.classlive.common.AnnexPicUrlHelper;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;

class PreloadAnnexPicTask implements Runnable {
    final DownloadWrapper wrapper;
    final PlaybackInfoMgr.PlaybackBody body;
    final AnnexPicUrlHelper helper;
    final DownloadTaskInfo taskInfo;

    PreloadAnnexPicTask(DownloadWrapper downloadWrapper, PlaybackInfoMgr.PlaybackBody playbackBody, AnnexPicUrlHelper annexPicUrlHelper, DownloadTaskInfo downloadTaskInfo) {
        this.wrapper = downloadWrapper;
        this.body = playbackBody;
        this.helper = annexPicUrlHelper;
        this.taskInfo = downloadTaskInfo;
    }

    @Override
    public void run() {
        // Without a body or chat list there is nothing to preload, and no listener is created.
        if (this.body == null || this.body.chatInfos == null) {
            return;
        }
        this.helper.preLoadPic(PlaybackInfoMgr.getInstance().getMsgEntryList(this.body.chatInfos), new PreloadPicListener(this));
    }
}
