/*
 * Handles the HTTP result for one picture download. A successful response body is streamed into
 * the temporary file, and that file is then renamed to the target path. Any failure, whether a bad
 * status, a stream error or a failed rename, is only logged and does not retry.
 */
package com.tencent.k12.module.download.pic;

import com.tencent.edu.http.Callback;
import com.tencent.edu.http.Response;
import com.tencent.edu.okhttp.util.IOUtil;
import com.tencent.k12.common.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class PicDownloadCallback implements Callback {

    final String url;
    final File tmpFile;
    final File targetFile;

    PicDownloadCallback(String url, File tmpFile, File targetFile) {
        this.url = url;
        this.tmpFile = tmpFile;
        this.targetFile = targetFile;
    }

    @Override
    public void onSuccess(Response response) {
        // A non-success status returns before anything is written, so the temporary file stays as
        // the downloader created it.
        if (!response.isSuccessful()) {
            LogUtils.e("PlaybackPicDownloader", "response not success, code:%s, url:%s", response.code(), url);
            return;
        }

        InputStream is = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        // The body is copied through this 2048-byte buffer until read returns -1.
        byte[] buf = new byte[2048];

        is = response.stream();
        try {
            bis = new BufferedInputStream(is);
            fos = new FileOutputStream(tmpFile);
            bos = new BufferedOutputStream(fos);

            int len;
            while ((len = bis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            // Flush before renaming, because the output streams are only closed in the finally
            // block and buffered bytes would otherwise be missing from the renamed file.
            bos.flush();

            // A failed rename is logged only at debug level, and the success message below is
            // still printed.
            if (!tmpFile.renameTo(targetFile)) {
                LogUtils.d("PlaybackPicDownloader", "rename failed, file:%s", targetFile);
            }
            LogUtils.d("PlaybackPicDownloader", "download success, path:%s, url:%s", targetFile.getAbsolutePath(), url);

        } catch (Exception e) {
            LogUtils.e("PlaybackPicDownloader", "get url exception:" + url, e);
        } finally {
            // All four streams are closed on every path, including after an exception.
            IOUtil.close(bis);
            IOUtil.close(is);
            IOUtil.close(fos);
            IOUtil.close(bos);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        LogUtils.e("PlaybackPicDownloader", "get get file failed, url:" + url, throwable);
    }
}
