/*
 * Download listener for a playback signal file, created by PlaybackSignalTaskRunnable. Each status
 * change goes first to the owner's taskStateHolder and then to the runnable's listener, if it has
 * one. Progress goes only to that listener. On state 3 it also parses the downloaded signal file
 * and queues downloads of its PPT files through PPTOptMgr. It also queues downloads of images
 * inserted into the PPT through PlaybackPicDownloader.
 */
package com.tencent.k12.module.download;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.IDownloadTaskListener;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.download.pic.PlaybackPicDownloader;
import com.tencent.k12.module.signal.PPTOptMgr;
import com.tencent.k12.module.txvideoplayer.vodsignal.PlaybackSignalDeserialization;
import com.tencent.k12.module.txvideoplayer.vodsignal.PlaybackSignalPbParserUtil;
import com.tencent.pbvodsignal.PbVodSignal;

import java.util.List;

class PlaybackSignalTaskListener implements IDownloadTaskListener {

    final PlaybackSignalTaskRunnable parent;
    final String fileId;

    PlaybackSignalTaskListener(PlaybackSignalTaskRunnable callback, String fileId) {
        parent = callback;
        this.fileId = fileId;
    }

    @Override
    public void onStatus(int state, int errCode, String errMsg, DownloadTaskInfo taskInfo)
    {
        //ui通知状态更新
        parent.owner.taskStateHolder.onTaskStateChanged(state, taskInfo);

        // Only state 3 starts the parsing and asset downloads; every other state is just
        // forwarded.
        if (state == 3)
        {
            //解析下载文件信号数据
            PbVodSignal.PlaybackSignalFile playbackSignalFile = PlaybackSignalDeserialization.parsePlaybackSignalPbData(taskInfo.getTxcFid(), taskInfo.getPlaybackSignalFileAbsolutePath());
            if (playbackSignalFile == null)
            {
                LogUtils.e("DownloadWrapper", "playbackSignal is null");
                // Returning here means neither the asset downloads nor the parent listener see
                // this state-3 update when parsing yields null.
                return;
            }
            //PPT下载
            if (!playbackSignalFile.ppt_infos.has() || playbackSignalFile.ppt_infos.size() < 1)
            {
                // An absent or empty ppt_infos list is only logged; the inserted-image pass below
                // still runs.
                LogUtils.e("DownloadWrapper", "playbackSignal ppt_infos num is zero");
            }
            else
            for (PbVodSignal.PlaybackSignalFile_PPTInfo pptInfo : playbackSignalFile.ppt_infos.get())
            {
                LogUtils.d("DownloadWrapper", "start download ppt, fileId:%s, url:%s", fileId, pptInfo.ppt_url.get());
                PPTOptMgr.getInstance().downloadPPT(taskInfo.getTermId(), taskInfo.getLessonId(), pptInfo.ppt_url.get(), null);
            }

            // Each pair holds an image URL and a long value that getFilePath combines with the
            // course and lesson ids to build the local file path.
            List<Pair<String, Long>> pptUrls = PlaybackSignalPbParserUtil.getPptInsertImageUrls(playbackSignalFile.signal_msgs.get());
            for (Pair<String, Long> pair : pptUrls)
            {
                // Entries with an empty URL are skipped rather than downloaded.
                if (TextUtils.isEmpty(pair.first))
                {
                    continue;
                }
                LogUtils.d("DownloadWrapper", "start download insertImg, fileId:%s, url:%s", fileId, pair);

                String filepath = PlaybackPicDownloader.getFilePath(pair.second, taskInfo.getCourseId(), taskInfo.getLessonId());
                PlaybackPicDownloader.download(pair.first, filepath);
            }
        }

        // The parent's listener may be null; the task state holder above is notified regardless.
        if (parent.listener != null)
        {
            parent.listener.onStatus(state, errCode, errMsg, taskInfo);
        }

    }

    @Override
    public void onProgress(long downloadedSize, long totalSize, int speedKBSec, int costSec, DownloadTaskInfo taskInfo)
    {
        if (parent.listener != null)
        {
            parent.listener.onProgress(downloadedSize, totalSize, speedKBSec, costSec, taskInfo);
        }
    }
}
