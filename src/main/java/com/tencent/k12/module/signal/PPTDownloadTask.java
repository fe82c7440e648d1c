/*
 * Downloads a PPT archive to a local file on whichever thread runs this task, then hands it to the
 * manager for unzipping or reports failure. An existing file at the destination counts as already
 * downloaded and is reported as success at once. The signature is appended to the URL as a sign
 * query parameter, and the body is copied in 4096-byte chunks while the bytes are counted. The
 * finally block decides the outcome by comparing bytes read with the announced length, ends the
 * monitoring started before the request, and calls either unzipPpt or notifyResult on the manager.
 */
package com.tencent.k12.module.signal;

import android.util.Log;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.download.DownloadAndUploadMonitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class PPTDownloadTask implements Runnable {
    final String destFilePath;
    final PPTOptMgr.IPPTOptListener listener;
    final PPTOptMgr manager;
    final int pageStep;
    final String sign;
    final String url;
    final long pageId;

    PPTDownloadTask(PPTOptMgr manager, String destFilePath, PPTOptMgr.IPPTOptListener listener, String url, String sign, int pageStep, long pageId) {
        this.manager = manager;
        this.destFilePath = destFilePath;
        this.listener = listener;
        this.url = url;
        this.sign = sign;
        this.pageStep = pageStep;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        File destFile = new File(this.destFilePath);
        if (destFile.exists()) {
            LogUtils.i("PPTOptMgr", "destFile exists, %s", destFile.getAbsolutePath());
            this.manager.notifyResult(true, 0, this.listener);
            return;
        }

        DownloadAndUploadMonitor.getInstance().startMonitoring(this.url, "h5_ppt_download", "signal", "download", 0L);
        OutputStream out = null;
        // bytesRead starts at 0 and total at -1, so a failure before getContentLength is reached
        // can never count as complete; code stays 0 if no response arrived.
        int code = 0;
        int total = -1;
        int bytesRead = 0;
        try {
            // A url U and sign S give U?sign=S; the signature is never part of this.url itself.
            String realUrl = String.format("%s?sign=%s", this.url, this.sign);
            Log.i("h5url", "realUrl is " + this.url);
            HttpURLConnection connection = (HttpURLConnection) new URL(realUrl).openConnection();
            code = connection.getResponseCode();
            connection.setReadTimeout(50000);
            InputStream input = connection.getInputStream();
            destFile.createNewFile();
            out = new FileOutputStream(destFile);
            total = connection.getContentLength();
            byte[] buf = new byte[4096];
            int read;
            while ((read = input.read(buf)) != -1) {
                out.write(buf, 0, read);
                bytesRead += read;
            }
            out.flush();
        } catch (Exception e) {
            LogUtils.i("PPTOptMgr", e.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.close();
                }

                // the download is complete only if every announced byte arrived
                boolean complete = bytesRead == total;
                LogUtils.i("PPTOptMgr", "bytesRead:%d, total:%d, code is %d", Integer.valueOf(bytesRead), Integer.valueOf(total), Integer.valueOf(code));
                // A server that sends no content length gives total -1, which never equals
                // bytesRead, so such a download takes the failure branch.
                if (complete) {
                    Log.i("PPTOptMgr", "ppt download cost " + (System.currentTimeMillis() - this.manager.downloadStartTime));
                    DownloadAndUploadMonitor.getInstance().endMonitoring(this.url, ((long) total), true, 0);
                    // The unzip directory is derived from pageStep, pageId and url, and the
                    // listener goes to unzipPpt, so success reaches it through the unzip rather
                    // than through notifyResult here.
                    this.manager.unzipPpt(this.url, this.destFilePath, this.manager.getPptDirPath(this.pageStep, this.pageId, this.url), ((long) total), this.listener);
                } else {
                    // The partial file is deleted so the exists check at the top will not take it
                    // for a finished download next time.
                    destFile.delete();
                    this.manager.notifyResult(false, code, this.listener);
                    DownloadAndUploadMonitor.getInstance().endMonitoring(this.url, bytesRead, false, code);
                    if (this.listener != null) {
                        // The report is sent only when a listener exists; ext2 3 marks an
                        // incomplete download, while 4 in the catch below marks an IOException in
                        // this block.
                        Report.k12Builder().setModuleName("signal").setTarget("ppt").setExt1(this.url).setExt2(String.valueOf(3)).addParam("error_code", String.valueOf(code)).addParam("ppt_size", String.valueOf(total)).setIsRealTime(true).submit("h5_ppt_download");
                    }
                }
            } catch (IOException e) {
                // An IOException while closing or reporting fails the download with code 4,
                // whatever the byte counts were.
                destFile.delete();
                this.manager.notifyResult(false, 4, this.listener);
                LogUtils.i("PPTOptMgr", "download ppt catch exception, msg is %s", e.getMessage());
                DownloadAndUploadMonitor.getInstance().endMonitoring(this.url, bytesRead, false, -1);
                if (this.listener != null) {
                    Report.k12Builder().setModuleName("signal").setTarget("ppt").setExt1(this.url).setExt2(String.valueOf(4)).addParam("ppt_size", String.valueOf(total)).setIsRealTime(true).submit("h5_ppt_download");
                }
            }
        }
    }
}
