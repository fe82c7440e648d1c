/*
 * Starts loading a single-file annex. If a complete copy is already on disk, it parses that copy,
 * posts picture URL work and reports success. Otherwise it deletes any partial file and queues the
 * provider's download runnable on its executor.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import com.tencent.edu.utils.FileUtil;
import com.tencent.k12.common.utils.LogUtils;

import java.io.File;

class SingleAnnexStartTask implements Runnable {
    SingleAnnexProvider mSingleAnnexProvider;

    SingleAnnexStartTask(SingleAnnexProvider provider) {
        mSingleAnnexProvider = provider;
    }

    @Override
    public void run() {
        if (mSingleAnnexProvider.downloadTaskInfo == null) {
            LogUtils.e("SingleAnnexController", "startAnnexTask, taskInfo is null");
            return;
        }
        File annexFile = new File(mSingleAnnexProvider.downloadTaskInfo.getAnnexFileAbsolutePath());
        LogUtils.i("SingleAnnexController", "annexFile path %s , file Size %s total Size %s",
                annexFile.getAbsolutePath(), FileUtil.getFileSize(annexFile), mSingleAnnexProvider.downloadTaskInfo.getAnnexFileSize());
        // The file counts as complete when its size is at least the expected annex size. For
        // example, 900 bytes on disk against 1000 expected fails this check and leads to a fresh
        // download.
        if (annexFile.exists() && FileUtil.getFileSize(annexFile) >= mSingleAnnexProvider.downloadTaskInfo.getAnnexFileSize()) {
            LogUtils.i("SingleAnnexController", "annex file is exists. %s", annexFile.getAbsolutePath());
            // Picture URL work is posted only after a successful parse, and the listener is told
            // after that. A failed parse ends here, with no retry and no download.
            if (mSingleAnnexProvider.parseAnnexFile()) {
                mSingleAnnexProvider.postPicUrlTask(mSingleAnnexProvider.downloadTaskInfo, mSingleAnnexProvider.playbackBody.chatInfos);
                if (mSingleAnnexProvider.taskListener == null) {
                    return;
                }
                mSingleAnnexProvider.taskListener.onSuccess();
            }
            return;
        }

        // Any partial copy is removed before the download is queued.
        annexFile.delete();

        LogUtils.i("SingleAnnexController", "annex file is not exists , download annex file.");
        mSingleAnnexProvider.executor.execute(mSingleAnnexProvider.downloadRunnable);
    }
}
