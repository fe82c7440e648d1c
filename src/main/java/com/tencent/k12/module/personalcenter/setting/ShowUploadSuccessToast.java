/*
 * Runnable, posted to the UI thread by UploadLogCallback, that shows the fixed upload success
 * toast.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;

class ShowUploadSuccessToast implements Runnable {
    final UploadLogCallback callback;

    ShowUploadSuccessToast(UploadLogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MiscUtils.showToast(("上传成功"));
    }
}
