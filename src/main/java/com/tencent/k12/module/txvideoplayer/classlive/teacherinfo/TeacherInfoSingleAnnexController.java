/*
 * Single-annex teacher-info controller: ignores fromSeek and, when a provider exists, posts a
 * TeacherInfoSingleLoadTask for the shifted time to a sub-thread on each progress update.
 */
package com.tencent.k12.module.txvideoplayer.classlive.teacherinfo;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;

public class TeacherInfoSingleAnnexController extends TeacherInfoAnnexController {

    public TeacherInfoSingleAnnexController(AnnexProvider provider) {
        super(provider);
    }

    @Override
    protected void onProgress(long time, boolean fromSeek) {
        if (provider == null) {
            return;
        }

        ThreadMgr.postToSubThread(new TeacherInfoSingleLoadTask(this, time));
    }
}
