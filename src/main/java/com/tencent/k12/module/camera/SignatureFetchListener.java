/*
 * Continues a COS upload once a signature has been fetched. An empty signature or a non-zero code
 * only logs. Otherwise the file is uploaded under the manager's path prefix, using the manager's
 * upload listener.
 */
package com.tencent.k12.module.camera;

import android.text.TextUtils;

import com.tencent.k12.common.utils.CosSignFetcher;
import com.tencent.k12.common.utils.LogUtils;

import java.io.File;

class SignatureFetchListener implements CosSignFetcher.IFetchSignatureListener
{
    final HomeworkUploadMgr uploadMgr;
    final File file;
    final PhotoInfo photoInfo;

    SignatureFetchListener(HomeworkUploadMgr uploadMgr, File file, PhotoInfo photoInfo)
    {
        this.uploadMgr = uploadMgr;
        this.file = file;
        this.photoInfo = photoInfo;
    }

    @Override
    public void onFetched(int retCode, String sign)
    {
        if (TextUtils.isEmpty(sign) || retCode != 0)
        {
            LogUtils.i("HomeworkUploadMgr", "get signature failed");
            return;
        }

        // The remote path joins the prefix and the local file name; for example, prefix "p" and
        // file a.jpg give "p/a.jpg".
        String filePath = uploadMgr.cosPathPrefix + "/" + file.getName();

        // 开启上传
        uploadMgr.uploadToCos(filePath, photoInfo, sign, uploadMgr.uploadListener);
    }
}
