/*
 * Runnable that, on the file thread, copies the VAD model assets to storage once, records where
 * they went, and tells the callback whether they are available.
 */
package com.tencent.k12.module.studygroup.speech.vad;

import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.kernel.AppRunTime;

class CopyAssetTask implements Runnable {
    final VadAssetFileManager manager;
    final VadAssetFileManager.ICopyCallback callback;

    CopyAssetTask(VadAssetFileManager vadAssetFileManager, VadAssetFileManager.ICopyCallback iCopyCallback) {
        this.manager = vadAssetFileManager;
        this.callback = iCopyCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Locking on the VadAssetFileManager class makes concurrent copy tasks run one at a time,
        // so a second task sees copied set by the first and returns without copying again.
        synchronized (VadAssetFileManager.class) {
            if (this.manager.copied) {
                this.callback.onCopyCallback(true);
                return;
            }
            this.manager.modelPath = VadFileUtil.copyModelFiles(AppRunTime.getInstance().getApplication(), FileUtils.getStorageDirectory());
            // copyModelFiles returns a path even when the copy fails, but it deletes that
            // directory on failure, so checking the path for existence is the success test.
            if (!VadFileUtil.isFileExist(this.manager.modelPath)) {
                this.callback.onCopyCallback(false);
                return;
            }
            // copied stays false after a failure, so a later call retries the whole copy.
            this.manager.copied = true;
            this.callback.onCopyCallback(true);
        }
    }
}
