/*
 * Adds a newly watched span to today's stored total for one lesson: it reads the current total,
 * adds the span and writes the sum back synchronously. Example: 600000 ms stored plus a 300000 ms
 * span stores 900000.
 */
package com.tencent.k12.module.qqlevel;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;

class SaveDurationTask implements Runnable  {
    final ClassDurationUtils utils;
    final long lessonId;
    final long durationMs;
    SaveDurationTask(ClassDurationUtils utils, long lessonId, long durationMs) {
        this.utils = utils;
        this.lessonId = lessonId;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        String key = utils.lessonDayKey(lessonId);

        long duration = utils.readWatchDuration(lessonId);
        duration += durationMs;
        UserDB.writeUserValue(key, String.valueOf(duration));
        LogUtils.d("qqlevel", String.format("saveWatchDurationByLessonId (%d) = %d", lessonId, duration));
    }
}
