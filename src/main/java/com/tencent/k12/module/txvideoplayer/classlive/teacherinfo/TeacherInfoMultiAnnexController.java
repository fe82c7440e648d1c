/*
 * Multi-annex teacher-info controller: a normal progress tick stores the time and posts a
 * TeacherInfoMultiLoadTask to the annex sub-thread, while a seek clears the listener's info at
 * once. Results return through postTeacherInfo to the UI thread.
 */
package com.tencent.k12.module.txvideoplayer.classlive.teacherinfo;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexSubThreadMgr;

public class TeacherInfoMultiAnnexController extends TeacherInfoAnnexController {

    /**
     * Volatile because the load task reads the latest value from another thread.
     */
    volatile long currentTime;
    private volatile boolean fromSeek;

    public TeacherInfoMultiAnnexController(AnnexProvider provider) {
        super(provider);
    }

    @Override
    protected void onProgress(long time, boolean fromSeek) {
        this.currentTime = time;
        this.fromSeek = fromSeek;
        if (provider != null && !fromSeek) {
            AnnexSubThreadMgr.post(new TeacherInfoMultiLoadTask(this, time));
        } else {
            if (listener != null) {
                listener.onUpdate(null, null);
            }
        }
    }

    void postTeacherInfo(String teacherPicture, String teacherName) {
        ThreadMgr.postToUIThread(new TeacherInfoUpdateTask(this, teacherPicture, teacherName));
    }
}
