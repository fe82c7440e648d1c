/*
 * Ends an automatic-download update once its zip has been unpacked, finishing the owning CheckUp
 * with 0 when unzipping succeeded and 10 when it failed.
 */
package com.tencent.edu.webview.offline;

import android.util.Log;

import com.tencent.edu.webview.util.ZipUtils;

class UnzipResultListener implements ZipUtils.IUnZipFinishListener
{
    final DownloadZipCallback downloadCallback;
    UnzipResultListener(DownloadZipCallback downloadCallback)
    {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void onUnZipFinished(boolean succ)
    {
        Log.i(HtmlCheckUpdate.logTag, "unzip result:" + succ);
        downloadCallback.checkUp.finish(succ ? 0 : 10);
    }
}
