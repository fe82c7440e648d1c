/*
 * Hands exam push data to the listener for single-annex playback, where all exams are loaded once
 * at construction.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;

import java.util.List;

public class ExamSingleAnnexController extends ExamAnnexController {
    public ExamSingleAnnexController(AnnexProvider annexProvider) {
        super(annexProvider);
        loadExamsFromStart();
    }

    /**
     * Walks the pushes at pushTime from the end and sends the last entry whose timestamp is not
     * after pushTime. With timestamps 100, 300 and 500 and pushTime 350 it sends 300; with
     * pushTime 50 it sends null. When paused, while the time progress is showing or with an empty
     * list, it returns without sending, so nothing is cleared.
     */
    @Override
    protected void updateExams(long pushTime, boolean pushPaused){
        LogUtils.e("ExamDataController", "pushExamInfo:+"+pushTime);
        if (annexProvider == null || pushPaused || gestureController.isTimeProgressShowing()) {
            return;
        }

        List<PlaybackInfoMgr.PlaybackInfo> infos = annexProvider.getExamPushList(pushTime);
        if (infos == null || infos.isEmpty()) {
            return;
        }
        int i = infos.size() - 1;
        while (i >= 0) {
            PlaybackInfoMgr.PlaybackInfo info = infos.get(i);
            if (info == null || pushTime - info.relativeTimestamp < 0L) {
                i--;
                continue;
            }
            if (examDataListener != null) {
                examDataListener.onMsgCome(info.examData);
            }
            break;
        }

        if (i < 0 && examDataListener != null) {
            examDataListener.onMsgCome(null);
        }
    }
}
