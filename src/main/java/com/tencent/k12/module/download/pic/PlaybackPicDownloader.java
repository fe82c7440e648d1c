/*
 * Maps each video's page pictures to a local cache folder under the app user path and downloads
 * them there. getFilePath builds the per-page file path. download skips files that already exist,
 * prepares a ".tmp" sibling and starts an asynchronous GET. PicDownloadCallback then fills the
 * temporary file and renames it into place. deletePicDir removes the whole folder for one video.
 */
package com.tencent.k12.module.download.pic;

import com.tencent.edu.download.download.http.HttpClientUtil;
import com.tencent.edu.http.HttpConfigs;
import com.tencent.edu.webview.util.MiscUtil;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;

import java.io.File;
import java.io.IOException;

/**
 * 回看图片下载工具类
 */
public class PlaybackPicDownloader {

    private static final String logTag = "PlaybackPicDownloader";

    private static final String picCacheDir;

    static {
        picCacheDir = FileUtils.getAppUserPath() + "/signal/cachePic";
    }

    private static String buildPicDir(int videoType, long videoId) {
        // For example, video type 1 and id 42 give "<picCacheDir>/1/42".
        return String.format("%s/%d/%d", picCacheDir, videoType, videoId);
    }

    public static boolean deletePicDir(int videoType, long videoId) {
        String fullpath = buildPicDir(videoType, videoId);
        return MiscUtil.deleteDirectory(fullpath);
    }

    /**
     * 获取图片本地全路径
     */
    public static String getFilePath(long pageNum, int videoType, long videoId) {
        String fullpath = buildPicDir(videoType, videoId);

        File dir = new File(fullpath);

        // With type 1, id 42 and page 3, the file name becomes "1_42_3.jpg" inside that video's
        // folder.
        String fileName = String.format("%s_%d_%d", videoType, videoId, pageNum);
        fileName += ".jpg";

        return new File(dir, fileName).getAbsolutePath();
    }

    public static void download(String url, String path) {
        File realFile = new File(path);
        // Only the final file counts as done, so a leftover ".tmp" file from an earlier failure
        // does not block a new download.
        if (realFile.exists()) {
            return;
        }

        // The download is written to "path.tmp" so that a partial file never appears at the real
        // path.
        final File tmpFile = new File(path + ".tmp");

        File parent = tmpFile.getParentFile();
        if (!parent.exists()) {
            if (!parent.mkdirs()) {
                LogUtils.e(logTag, "mkdirs fail, path:%s", parent);
                return;
            }
        }
        if (!tmpFile.exists()) {
            try {
                tmpFile.createNewFile();
            } catch (IOException e) {
                LogUtils.e(logTag, "createNewFile faild", e);
                return;
            }
        }

        // The request is asynchronous, so this method returns before the picture is written.
        HttpClientUtil.getHttpClient(new HttpConfigs()).get(url, new PicDownloadCallback(url, tmpFile, realFile));
    }
}
