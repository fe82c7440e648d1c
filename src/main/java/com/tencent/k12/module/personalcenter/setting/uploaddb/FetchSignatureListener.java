/*
 * Continues an upload once the signature arrives. It builds the remote path from the account id
 * and the file name, then passes the runnable's file and callback to uploadObject.
 */
package com.tencent.k12.module.personalcenter.setting.uploaddb;

import android.text.TextUtils;

import com.tencent.k12.kernel.KernelUtil;

class FetchSignatureListener implements CosUploadMgr.IFetchSignatureListener {
    final UploadRunnable uploadRunnable;

    FetchSignatureListener(UploadRunnable uploadRunnable) {

        this.uploadRunnable = uploadRunnable;
    }

    @Override
    public void onFetched(int code, String signature) {
        // A nonzero code or an empty signature ends here, and no upload is started.
        if (code != 0 || TextUtils.isEmpty(signature)) {
            return;
        }
        //文件的云端存放路径，组装为：/android/UIN/文件名
        String strCosPlaceName = "/android/" + KernelUtil.getAccountId() + "/" + uploadRunnable.file.getName();
        uploadRunnable.cosUploadMgr.uploadObject(uploadRunnable.file.getAbsolutePath(), strCosPlaceName, signature, uploadRunnable.callback);
    }
}
