/*
 * Reacts to the zip download started for one CheckUp: on success it stores the update time and
 * then either unzips the package or finishes with 0 at once; on failure it finishes with 2.
 */
package com.tencent.edu.webview.offline;

import android.util.Log;

import com.tencent.edu.webview.download.Downloader;

class DownloadZipCallback implements Downloader.AsyncBack
{
    final HtmlCheckUpdate.CheckUp checkUp;

    DownloadZipCallback(HtmlCheckUpdate.CheckUp upd)
    {
        checkUp = upd;
    }

    public void loaded(String fullPath, int downloadCode)
    {
        Log.i(HtmlCheckUpdate.logTag, String.format("download zip result: %s, code is %d", fullPath, downloadCode));
        // Only code 0 counts as success; the update time is stored before any unzip starts, so it
        // is set even if unzipping later fails.
        if (downloadCode == 0)
        {
            //先设置本次更新时间
            HtmlCheckUpdate.setLastUpdateTime(checkUp.context, checkUp.businessId);
            // Type 2 unzips through UnzipStatusListener, whose result code does not depend on the
            // unzip outcome.
            if (2 == checkUp.updateType)
            {
                HtmlCheckUpdate.doAsyncUpdateZip(checkUp.businessId, new UnzipStatusListener(this));
            }
            else
            {
                if (checkUp.autoDownload)
                {
                    //普通更新，直接更新包
                    HtmlCheckUpdate.doAsyncUpdateZip(checkUp.businessId, new UnzipResultListener(this));
                }
                else
                {
                    //不自动更新，则返回已下载zip
                    checkUp.finish(0);
                }
            }
        }
        else
        {
            checkUp.finish(2);
        }
    }
}
