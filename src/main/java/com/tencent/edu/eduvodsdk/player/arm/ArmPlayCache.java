/*
 * Sets the proxy-cache policy for the ARM player. It never asks to cache a video. It returns the
 * play URL unchanged as the proxy URL only for .sqlite files and m3u8 playlists, and returns null
 * for everything else.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import com.tencent.edu.arm.player.proxy.IPlayCache;
import com.tencent.edu.utils.EduLog;

class ArmPlayCache implements IPlayCache {
    final ARMQCloudVodPlayer player;

    ArmPlayCache(ARMQCloudVodPlayer player) {
        this.player = player;
    }

    @Override
    public boolean shouldCacheVideo(String url) {
        return false;
    }

    @Override
    public String getProxyUrl(String playUrl) {
        if (playUrl.endsWith(".sqlite")) {
            EduLog.d(player.logTag, "getProxyUrl:%s", playUrl);
            return playUrl;
        }

        // The contains check also accepts playlists with a query string: a URL ending in
        // .m3u8?sign=abc passes, while one ending in .m3u8x gets null.
        if (playUrl.endsWith(".m3u8") || playUrl.contains(".m3u8?")) {
            EduLog.d(player.logTag, "getProxyUrl:%s", playUrl);
            return playUrl;
        }

        return null;
    }
}
