/*
 * Receives the unzip outcome for a CheckUp whose updateType is 2, as chosen in
 * DownloadZipCallback, and ends that CheckUp through the download callback's checkUp field.
 */
package com.tencent.edu.webview.offline;

import com.tencent.edu.webview.util.ZipUtils;

// 强制更新时的解压回调
class UnzipStatusListener implements ZipUtils.IUnZipFinishListener
{
    final DownloadZipCallback downloadCallback;
    UnzipStatusListener(DownloadZipCallback downloadCallback)
    {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void onUnZipFinished(boolean succ)
    {
        //解压不论成功失败，都返回 -1
        downloadCallback.checkUp.finish(-1);
    }
}
