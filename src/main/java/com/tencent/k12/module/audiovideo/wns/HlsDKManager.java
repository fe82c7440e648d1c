/*
 * Keeps HLS decryption keys in memory, one per file, and serves them to the player through a cache
 * provider. Keys arrive as Base64 strings through put, keyed by file id. When the player asks for
 * a key URL, the fileId query parameter is read, cached per URL and used to look up the key, which
 * DkCacheProvider decodes to bytes. The provider is registered in the private constructor, so it
 * is installed when the first getInstance call creates the singleton.
 */
package com.tencent.k12.module.audiovideo.wns;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.arm.player.config.ARMConfig;
import com.tencent.edu.arm.player.proxy.ICacheProvider;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class HlsDKManager {
    private static final String LOG_TAG = "HlsDKManager";
    private Map<String, String> dkByFileId = new HashMap<>();
    /**
     * Maps each URL to its parsed fileId, so repeated requests for the same key URL skip Uri
     * parsing.
     */
    private Map<String, String> fileIdByDkUrl = new HashMap<>();

    private static class SingletonHolder {
        private static HlsDKManager INSTANCE = new HlsDKManager();
    }

    public static HlsDKManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HlsDKManager() {
        // 开启云点播 HLS 加密播放
        ARMConfig.setCacheProvider(new DkCacheProvider());
    }

    /**
     * Returns "" when the URL has no fileId parameter or parsing throws, e.g. a null URL, or a
     * non-hierarchical URI whose getQueryParameter throws. The later key lookup then finds nothing
     * unless a key was stored under "".
     */
    private String getFileIdFromDkUrl(String url) {
        try {
            String fileId = fileIdByDkUrl.get(url);
            if (!TextUtils.isEmpty(fileId)) {
                return fileId;
            }
            Uri uri = Uri.parse(url);
            fileId = uri.getQueryParameter("fileId");
            if (!TextUtils.isEmpty(fileId)) {
                fileIdByDkUrl.put(url, fileId);
                return fileId;
            }
        } catch (Exception e) {
            EduLog.e(LOG_TAG, "getFileId error", e);
        }

        return "";
    }


    public void put(String fileId, String dk) {
        // A null key is only logged and not stored, so an earlier key for the same file id stays
        // in place.
        if (dk != null) {
            dkByFileId.put(fileId, dk);
            LogUtils.i(LOG_TAG, "dk save, fileId:%s", fileId);
        } else {
            LogUtils.e(LOG_TAG, "dk save, but dk is null, fileId:%s", fileId);
        }
    }

    public String getFromFileId(String fileId) {
        String dk = dkByFileId.get(fileId);
        LogUtils.i(LOG_TAG, "dk get, getFromFileId, fileId:%s, hasDk:%s", fileId, !TextUtils.isEmpty(dk));
        return dk;
    }

    public String getFromDKUrl(String url) {
        String fildId = getFileIdFromDkUrl(url);
        return getFromFileId(fildId);
    }

    private static class DkCacheProvider implements ICacheProvider {
        @Override
        public byte[] getCache(String uri) {
            String dkBase64 = HlsDKManager.getInstance().getFromDKUrl(uri);
            if (TextUtils.isEmpty(dkBase64)) {
                LogUtils.e(LOG_TAG, "dk get cache, but dkBase64 is null, url:%s", uri);
                return null;
            }
            // Flag 0 is Base64.DEFAULT. A null return above tells the player no key is available
            // for this URL.
            return Base64.decode(dkBase64, 0);
        }
    }
}
