/*
 * Receives the fetched download signature and, if it is usable, starts the download through
 * mgr.startDownloadTask. The fetched value goes in as the second argument and the original sign as
 * the third.
 */
package com.tencent.k12.module.log;

import android.text.TextUtils;

class DownloadSignatureListener implements LogFetcher.IFetchSignatureListener {
    final LogMgr mgr2;
    final LogMgr mgr;
    final String objectKey;
    final String sign;
    final LogMgr.IDownloadCallback callback;

    DownloadSignatureListener(LogMgr mgr2, LogMgr mgr, String objectKey, String sign, LogMgr.IDownloadCallback callback) {
        this.mgr2 = mgr2;
        this.mgr = mgr;
        this.objectKey = objectKey;
        this.sign = sign;
        this.callback = callback;
    }

    @Override
    public void onFetched(int code, String msg) {
        // A nonzero code or an empty value stops here; onDownloadFailed is called only if a
        // callback was given.
        if ((code != 0) || TextUtils.isEmpty(msg)) {//签名为空或调用失败
            if (callback != null) {
                callback.onDownloadFailed();
            }
            return;
        }

        mgr.startDownloadTask(objectKey, msg, sign, callback); // 开始下载
    }
}
