/*
 * Runs the multi-part annex load in a fixed order on one thread: download and parse the index
 * file, download and parse the non-time segments, then download the time segments.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import com.tencent.k12.common.utils.LogUtils;

import org.json.JSONException;

import java.io.File;

class MultiAnnexTask implements Runnable {
    MultiAnnexProvider mMultiAnnexProvider;
    AnnexProvider.TaskListener listener;
    MultiAnnexTask(MultiAnnexProvider multiAnnexProvider, AnnexProvider.TaskListener listener) {
        this.mMultiAnnexProvider = multiAnnexProvider;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (mMultiAnnexProvider.downloadTaskInfo == null) {
            LogUtils.e("MultiAnnexController", "startAnnexTask, taskInfo is null");
            return;
        }
        try {
            // A JSONException from either call ends the task before any segment is downloaded; no
            // other exception is caught here.
            File annexIndexFile = mMultiAnnexProvider.downloadAnnexIndexFile();
            mMultiAnnexProvider.parseAnnexIndexFile(annexIndexFile);
        } catch (JSONException e) {
            LogUtils.e("MultiAnnexController", "parseAnnexIndexFile error %s", e.getMessage());
            return;
        }

        mMultiAnnexProvider.downloadNonTimeAnnexSegment();

        // The listener hears of success once the non-time segments parse, before the time segments
        // are fetched. Those are downloaded even when parsing fails or there is no listener.
        if (mMultiAnnexProvider.parseNonTimeAnnexSegment()) {
            if (listener != null) {
                listener.onSuccess();
            }
        }
        mMultiAnnexProvider.downloadTimeAnnexSegment();
    }
}
