/*
 * Completes an asynchronous offline-package unzip for one business id and then hands succ to an
 * optional next listener. Success rebuilds the cached config, deletes the zip, prunes and logs via
 * HtmlCheckUpdate and registers a new OfflineVerify; failure deletes both the unzip directory and
 * the zip.
 */
package com.tencent.edu.webview.offline;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.webview.util.MiscUtil;
import com.tencent.edu.webview.util.ZipUtils;

import org.json.JSONObject;

final class UnzipUpdateListener implements ZipUtils.IUnZipFinishListener
{
    final String zipPath;
    final String unzipDir;
    final String bid;
    final ZipUtils.IUnZipFinishListener callback;
    UnzipUpdateListener(String zipPath, String unzipDir, String bid, ZipUtils.IUnZipFinishListener callback)
    {
        this.zipPath = zipPath;
        this.unzipDir = unzipDir;
        this.bid = bid;
        this.callback = callback;
    }

    @Override
    public void onUnZipFinished(boolean succ)
    {
        if (succ)
        {
            EduLog.i(HtmlCheckUpdate.logTag, String.format("async unzip success: %s => %s", zipPath, unzipDir));

            //强制清除配置缓存
            HtmlCheckUpdate.configCache.put(bid, null);
            //重新生成
            JSONObject config = HtmlCheckUpdate.getConfig(bid);
            HtmlCheckUpdate.configCache.put(bid, config);
            EduLog.i(HtmlCheckUpdate.logTag, "update offline resource, bid:%s, json:%s", bid, config);
            MiscUtil.deleteFile(zipPath);

            HtmlCheckUpdate.verifyAndPrune(bid);
            HtmlCheckUpdate.logConfigContent(bid);
            //创建一个校验对象
            HtmlCheckUpdate.verifiers.put(bid, new OfflineVerify(unzipDir));
        }
        else
        {
            EduLog.e(HtmlCheckUpdate.logTag, String.format("unzip fail: %s => %s", zipPath, unzipDir));
            MiscUtil.deleteDirectory(unzipDir);
            MiscUtil.deleteFile(zipPath);
        }
        // The next listener runs after cleanup in both branches and receives the same succ value.
        if (callback != null)
        {
            callback.onUnZipFinished(succ);
        }
    }
}
