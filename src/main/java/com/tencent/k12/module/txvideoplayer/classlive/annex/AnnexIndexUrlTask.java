/*
 * Resolves the annex index file URL for a download task, preferring a URL cached in a local file
 * and otherwise falling back to AnnexProvider.fetchAnnexIndexFileUrl with the same indexKind,
 * indexPos and callback. As a Runnable, it does all checks and the file read on whatever thread
 * runs it.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.utils.FileUtil;
import com.tencent.k12.common.utils.LogUtils;

import java.io.File;

final class AnnexIndexUrlTask implements Runnable {
    private final DownloadTaskInfo taskInfo;
    private final AnnexProvider.FetchAnnexUrlCallback callback;
    private final int indexKind;
    private final int indexPos;

    AnnexIndexUrlTask(DownloadTaskInfo taskInfo, int indexKind, int indexPos,
                      AnnexProvider.FetchAnnexUrlCallback callback){
        this.taskInfo = taskInfo;
        this.indexKind = indexKind;
        this.indexPos = indexPos;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null task or a blank path means there is nowhere to look for a cache, so the request
        // goes straight to the fetch.
        if (taskInfo == null || TextUtils.isEmpty(taskInfo.getAnnexIndexFileUrlFileAbsolutePath())) {
            LogUtils.d("AnnexProvider","AnnexIndexFileUrlFileAbsolutePath is empty");
            AnnexProvider.fetchAnnexIndexFileUrl(indexKind, indexPos, callback);
            return;
        }
        File file = new File(taskInfo.getAnnexIndexFileUrlFileAbsolutePath());
        // A missing file, or one whose size is zero or less, counts as no cache. Each fallback
        // returns at once, so run never both fetches and calls the callback itself.
        if (!file.exists() || FileUtil.getFileSize(file) <= 0) {
            LogUtils.d("AnnexProvider","AnnexIndexFileUrlFileAbsolutePath !file.exists() || FileUtil.getFileSize(file) <= 0");
            AnnexProvider.fetchAnnexIndexFileUrl(indexKind, indexPos, callback);
            return;
        }

        // The whole file content is taken as the URL. Empty content falls back to the fetch;
        // otherwise the cached text goes to the callback unchanged.
        String fileUrl = FileUtil.getFileContent(file);
        if (TextUtils.isEmpty(fileUrl)) {
            LogUtils.d("AnnexProvider", "ord url" + fileUrl);
            AnnexProvider.fetchAnnexIndexFileUrl(indexKind, indexPos, callback);
        } else {
            LogUtils.d("AnnexProvider", "fetchAnnexIndexFileUrl from cache ");
            callback.onResult(fileUrl);
        }
    }
}
