/*
 * Keeps per-account video playback records in UserDB, each keyed by a prefix, the lesson id and
 * the video id: the furthest position reached, the duration and the current position. Reads are
 * synchronous while writes are asynchronous with no callback, and the percentage load is handed to
 * a background task.
 */
package com.tencent.k12.module.datamgr;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;

public class VideoPlayProgressHelper {

    public static long loadVideoPos(int lessonId, String vid) {
        // The key is the prefix with lessonId and vid appended directly, e.g. lesson 5 and vid abc
        // give play_pos_record5abc.
        return UserDB.readLongValue("play_pos_record" + lessonId + vid, KernelUtil.getAccountId());

    }

    public static long loadVideoDuration(int lessonId, String vid) {
        return UserDB.readLongValue("play_duration_record" + lessonId + vid, KernelUtil.getAccountId());
    }

    /**
     * Keeps only the furthest position: a pos at or below the stored one is ignored, so seeking
     * back never lowers it; saveCurPos records where playback actually is.
     */
    public static void saveVideoPos(int lessonId, String vid, long pos) {

        long formerPos = loadVideoPos(lessonId, vid);
        if (pos > formerPos) {
            UserDB.writeValueAsync("play_pos_record" + lessonId + vid, pos, KernelUtil.getAccountId(), null);
        }
    }

    public static void saveVideoDuration(int lessonId, String vid, long duration) {
        // Duration is overwritten on every call.
        UserDB.writeValueAsync("play_duration_record" + lessonId + vid, duration, KernelUtil.getAccountId(), null);

    }

    public static void saveCurPos(int lessonId, String vid, long pos) {
        UserDB.writeValueAsync("cur_pos_record" + lessonId + vid, pos, KernelUtil.getAccountId(), null);
    }

    public static long loadCurPos(int lessonId, String vid) {
        return UserDB.readLongValue("cur_pos_record" + lessonId + vid, KernelUtil.getAccountId());

    }

    public interface LoadVideoPlayProgressPercentListener {
        void onLoadVideoPlayProgressPercent(int lessonId, String vid, int realPercent);
    }

    public static void loadVideoPlayProgressPercent(final int lessonId, final String vid, LoadVideoPlayProgressPercentListener tuner) {
        // Runs LoadProgressPercentTask on a worker thread instead of the caller's.
        ThreadMgr.postToSubThread(new LoadProgressPercentTask(lessonId, vid, tuner));
    }
}
