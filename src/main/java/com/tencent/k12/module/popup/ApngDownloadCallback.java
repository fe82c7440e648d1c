/*
 * Receives the HTTP result of a popup image download, streams the body into tempFile, renames it
 * to targetFile and hands the path and a file Uri to a PopupImgDownloader.DownloadAPNGCallback. A
 * transport failure or any exception while copying reports code -1 through onError. A
 * non-successful status is only logged, and the callback is not called.
 */
package com.tencent.k12.module.popup;

import android.net.Uri;

import com.tencent.edu.http.Callback;
import com.tencent.edu.http.Response;
import com.tencent.edu.okhttp.util.IOUtil;
import com.tencent.k12.common.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class ApngDownloadCallback implements Callback {

    /**
     * url is only read for log messages in this class.
     */
    final String url;
    final File tempFile;
    final File targetFile;
    final PopupImgDownloader.DownloadAPNGCallback callback;

    ApngDownloadCallback(String url, File tempFile, File targetFile, PopupImgDownloader.DownloadAPNGCallback callback) {
        this.url = url;
        this.tempFile = tempFile;
        this.targetFile = targetFile;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response response) {
        if (!response.isSuccessful()) {
            LogUtils.e("PopupImgDownloader", "response not success, code:%s, url:%s", response.code(), url);
            return;
        }

        InputStream in = response.stream();
        FileOutputStream out = null;
        // The body is copied in 2048-byte chunks, and len bounds each write, so a 5000-byte body
        // is written as 2048, 2048 and 904 bytes; read returning -1 ends the loop.
        final byte[] buf = new byte[2048];
        int len;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(in);
            out = new FileOutputStream(tempFile);
            bos = new BufferedOutputStream(out);
            while ((len = bis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            // Flushing before the rename pushes the buffered tail into tempFile.
            bos.flush();
            if (!tempFile.renameTo(targetFile)) {
                LogUtils.d("PopupImgDownloader", "rename failed, file:%s", targetFile);
            }
            LogUtils.d("PopupImgDownloader", "download success, path:%s, url:%s", targetFile.getAbsolutePath(), url);

            Uri uri = Uri.fromFile(targetFile);
            callback.onSuccess(0, targetFile.getPath(), uri);

        } catch (Exception e) {
            callback.onError(-1);
            LogUtils.e("PopupImgDownloader", "get url exception:" + url, e);
        } finally {
            // These close calls in finally run on both the success path and the exception path.
            IOUtil.close(bis);
            IOUtil.close(in);
            IOUtil.close(out);
            IOUtil.close(bos);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        LogUtils.e("PopupImgDownloader", "get get file failed, url:" + url, e);
        callback.onError(-1);
    }
}
