/*
 * Downloads a popup image over HTTP into a fixed file in app storage. It makes sure the final
 * file, a temp file beside it and their directory exist. It then starts an HTTP get whose response
 * goes to an ApngDownloadCallback holding both files and the caller's callback.
 */
package com.tencent.k12.module.popup;

import android.net.Uri;

import com.tencent.edu.download.download.http.HttpClientUtil;
import com.tencent.edu.http.HttpConfigs;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;

import java.io.File;
import java.io.IOException;

public class PopupImgDownloader {
    private static final String TAG = "PopupImgDownloader";
    public static String getDownloadPath() {
        // A fixed name, so every popup download targets the same popups.png in the storage
        // directory.
        return FileUtils.getStorageDirectory()+"/popups.png";
    }

    public interface DownloadAPNGCallback{
        void onSuccess(int imgType, String path, Uri uri);
        void onError(int imgType);
    }

    public static void downloadPopupImg(String downloadUrl, String pathname, DownloadAPNGCallback callback){
        // With no callback, nothing is created or downloaded.
        if (callback == null) {
            return;
        }
        File finalFile = new File(pathname);
        if (!finalFile.exists()) {
            try {
                finalFile.createNewFile();
            } catch (IOException e) {
                LogUtils.e(TAG, "createNewFinalFile failed", e);
                return;
            }
        }
        // The temp file sits beside the final one with a .tmp suffix, e.g. popups.png.tmp.
        File tmpFile = new File(pathname + ".tmp");
        File dir = tmpFile.getParentFile();
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                LogUtils.e(TAG, "mkdirs fail, path:%s", dir);
                return;
            }
        }

        // Any createNewFile or mkdirs failure above or here is logged and returns without starting
        // the download or calling the callback.
        if (!tmpFile.exists()) {
            try {
                tmpFile.createNewFile();
            } catch (IOException e) {
                LogUtils.e(TAG, "createNewFile failed", e);
                return;
            }
        }
        // The URL, both files and the caller's callback go to ApngDownloadCallback, which receives
        // the HTTP response.
        ApngDownloadCallback apngDownloadCallback = new ApngDownloadCallback(downloadUrl, tmpFile, finalFile, callback);
        HttpClientUtil.getHttpClient(new HttpConfigs()).get(downloadUrl, apngDownloadCallback);
    }
}
