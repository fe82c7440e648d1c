/*
 * Checks the course playback index response and tells the wrapped FetchAnnexInfoCallback whether
 * an annex index file can be used. Only the first entry of playback_index_infos is looked at. Its
 * file_url is passed on only when has_index_file is 1, file_url is non-empty and total_size is
 * positive. Every other case, a request error included, reports false with a null URL, and the
 * third argument is 0 on every path.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import android.text.TextUtils;

import com.tencent.k12.common.callback.Callback;
import com.tencent.pbannexindexinfo.PbAnnexIndexInfo;

import java.util.List;

/**
 * 索引文件Callback
 */
final class AnnexIndexCallback implements Callback<PbAnnexIndexInfo.GetCoursePlaybackIndexInfoRsp> {

    final AnnexProvider.FetchAnnexInfoCallback callback;

    AnnexIndexCallback(AnnexProvider.FetchAnnexInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSucc(PbAnnexIndexInfo.GetCoursePlaybackIndexInfoRsp getCoursePlaybackIndexInfoRsp) {
        List<PbAnnexIndexInfo.LessonPlaybackIndexInfo> indexInfo = getCoursePlaybackIndexInfoRsp.playback_index_infos.get();
        if (indexInfo == null || indexInfo.isEmpty()) {
            callback.onResult(false, null, 0);
            return;
        }
        PbAnnexIndexInfo.LessonPlaybackIndexInfo playbackIndexInfo = indexInfo.get(0);
        if (playbackIndexInfo == null) {
            callback.onResult(false, null, 0);
            return;
        }

        boolean isExistAnnexIndexFile = playbackIndexInfo.has_index_file.get() == 1;
        String url = playbackIndexInfo.file_url.get();
        long fileSize = playbackIndexInfo.total_size.get();
        // Example: has_index_file 1 with a URL but total_size 0 still reports false.
        if (isExistAnnexIndexFile && !TextUtils.isEmpty(url) && fileSize > 0) {
            callback.onResult(true, url, 0);
            return;
        }
        callback.onResult(false, null, 0);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        callback.onResult(false, null, 0);
    }
}
