/*
 * Final consumer of a database-archive upload. It logs progress, shows a toast on success or
 * failure, and deletes the archive file in both cases so it is not left in the log directory.
 */
package com.tencent.k12.module.personalcenter.setting.uploaddb;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

import java.io.File;

final class UploadResultCallback implements DBUploadMgr.IUploadLogCallback {
    final File file;

    UploadResultCallback(File file) {

        this.file = file;
    }

    @Override
    public void onProgress(long total, long current) {
        LogUtils.d("DBUploader", "onProgress %s, %s", total, current);
    }

    @Override
    public void onFinished(String url) {
        LogUtils.i("DBUploader", "onFinished");
        MiscUtils.showShortToast("上传 DB 成功");
        file.delete();
    }

    @Override
    public void onFailed(int code, String message) {
        LogUtils.i("DBUploader", "onFailed %s %s", code, message);
        MiscUtils.showShortToast("上传 DB 失败");
        file.delete();
    }
}
