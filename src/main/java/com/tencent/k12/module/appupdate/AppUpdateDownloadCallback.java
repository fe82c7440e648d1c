/*
 * Drives the update dialog's progress bar from download callbacks and starts installation once the
 * package is downloaded; a failure only shows a toast.
 */
package com.tencent.k12.module.appupdate;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.widget.TextProgressBar;

/**
 * @brief 安装包下载进度显示在更新弹框的进度条上，下载完成后开始安装
 */
class AppUpdateDownloadCallback implements AppUpdateMgr.DownloadListener {

    final AppUpdateMgr mgr;
    final TextProgressBar progressBar;

    AppUpdateDownloadCallback(AppUpdateMgr mgr, TextProgressBar progressBar) {
        this.mgr = mgr;
        this.progressBar = progressBar;
    }

    @Override
    public void onDownloadFinish() {
        progressBar.setProgress(progressBar.getMax());
        mgr.install();
    }

    /**
     * totalSize 未知（不大于 0）时不更新进度
     */
    @Override
    public void onProgress(int read, int totalSize) {
        if (totalSize > 0) {
            // Multiplying as a long avoids int overflow on large files: read 30,000,000 times max
            // 100 is 3,000,000,000, past the int range, and dividing by totalSize 60,000,000 then
            // gives 50.
            progressBar.setProgress((int) ((long) read * progressBar.getMax() / totalSize));
        }
    }

    @Override
    public void onDownloadFailed(int failedReason) {
        MiscUtils.showToast("安装包下载失败，请稍后重试");
    }
}
