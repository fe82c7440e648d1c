/*
 * Runnable, posted to the UI thread by UploadLogCallback, that shows the upload failure toast with
 * the error code. For example, code 404 gives 上传失败:code=404.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;

class ShowUploadFailToast implements Runnable {
    final UploadLogCallback callback;
    final int code;

    ShowUploadFailToast(UploadLogCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        MiscUtils.showToast(String.format("上传失败:code=%d", code));
    }
}
