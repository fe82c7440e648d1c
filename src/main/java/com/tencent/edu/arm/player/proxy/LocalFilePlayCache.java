/*
 * Maps a play URL to the source actually played. URLs ending in .sqlite and HLS playlists pass
 * through unchanged. Online MP4, MP3 and M4A URLs resolve to ARMPlayer's media cache path, but
 * only if that file exists. Anything else gives null. shouldCacheVideo is true only for those
 * online media types when ARMPlayer has no cache path for them.
 */
package com.tencent.edu.arm.player.proxy;

import android.text.TextUtils;

import com.tencent.edu.arm.player.ARMPlayer;
import com.tencent.edu.arm.common.log.ARMLog;

import java.io.File;

public class LocalFilePlayCache implements IPlayCache {

    private static final String TAG = "LocalFilePlayCache";

    /**
     * 获取代理url
     *
     * @param url mp4链接
     * @return new url
     */
    @Override
    public String getProxyUrl(String url) {
        // This check runs first, so a URL ending "mp4.sqlite" is returned as is rather than looked
        // up in the cache.
        if (url.endsWith(".sqlite")) {
            ARMLog.d(TAG, "getProxyUrl:%s", url);
            return url;
        }

        // Matches both a bare playlist and one carrying a query string, e.g. "a.m3u8?token=x".
        if (url.endsWith(".m3u8") || url.contains(".m3u8?")) {
            ARMLog.d(TAG, "getProxyUrl:%s", url);
            return url;
        }

        if (isOnlineMP4(url) || isOnlineMP3(url) || isOnlineM4A(url)) {
            String cachePath = ARMPlayer.getMediaCachePath(url);
            // A cache path whose file is missing yields null, just like an unsupported URL.
            if (!fileExist(cachePath)) {
                ARMLog.e(TAG, "cache file not exist");
                return null;
            }
            if (!TextUtils.isEmpty(cachePath)) {
                ARMLog.d(TAG, "getProxyUrl:%s", cachePath);
                return cachePath;
            }
        }
        // Other schemes, and local paths even when they end in .mp4, fall through to null.
        return null;
    }

    private boolean fileExist(String file) {
        File cacheFile = new File(file);
        return cacheFile.exists();
    }

    /**
     * 是否需要代理
     *
     * @param url mp4链接
     * @return true 需要代理 false 不需要代理
     */
    @Override
    public boolean shouldCacheVideo(String url) {
        if ((isOnlineMP4(url) || isOnlineMP3(url) || isOnlineM4A(url)) && TextUtils.isEmpty(ARMPlayer.getMediaCachePath(url))) {
            ARMLog.d(TAG, "shouldCacheVideo:%s", url);
            return true;
        }
        return false;
    }

    private static boolean isLocalMP4(String url) {
        return url.endsWith(".mp4") && !isOnlineMP4(url);
    }

    private static boolean isOnlineMP4(String url) {
        return isHttpRequest(url) && url.contains(".mp4");
    }

    private static boolean isOnlineMP3(String url) {
        return isHttpRequest(url) && url.contains(".mp3");
    }

    private static boolean isOnlineM4A(String url) {
        return isHttpRequest(url) && url.contains(".m4a");
    }

    private static boolean isHttpRequest(String url) {
        if (url.startsWith("http://")) {
            return true;
        }
        if (url.startsWith("https://")) {
            return true;
        }
        return false;
    }

    private static boolean isARMDownloadedMP4(String url) {
        return url.endsWith("mp4.sqlite");
    }

    public static boolean isOnlineM3u8(String url) {
        return isHttpRequest(url) && url.contains(".m3u8");
    }
}
