/*
 * Receives the downloaded image for a PopupDialog, stores its path and Uri on the dialog and posts
 * DownloadedDialogShowTask to the UI thread to show it. An empty path or a null Uri stops the
 * flow, and download errors are ignored.
 */
package com.tencent.k12.module.popup;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;

class PopupDownloadCallback implements PopupImgDownloader.DownloadAPNGCallback {

    final PopupDialog dialog;

    PopupDownloadCallback(PopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int code, String path, Uri filePath) {
        if (TextUtils.isEmpty(path) || filePath == null) {
            LogUtils.d("PopupDialog", "filePath is null or uri is null");
            return;
        }
        LogUtils.d("PopupDialog", "download filePath = " + path + "; uri = " + filePath);
        dialog.filePath = path;
        dialog.imageUri = filePath;
        // The dialog fields are set before posting, so the show task finds the image in place.
        ThreadMgr.postToUIThread(new DownloadedDialogShowTask(this));
    }

    @Override
    public void onError(int code) {
    }
}
