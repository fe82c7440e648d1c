package com.tencent.k12.module.studygroup.playback.exam;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;

/**
 * 小组课回放的答题处理
 */
public class SGExamHelper {

    /**
     * Interactive practice (practiceMode other than 0) was answered together in the live group
     * class and can't be replayed: its start only shows a toast, and true tells the caller to skip
     * the exam.
     */
    public static boolean showSGExamToast(ExamInfoUtils.ExamInfo examInfo) {
        if (examInfo == null || examInfo.practiceMode == 0) {
            return false;
        }
        if (examInfo.subCmd == ExamInfoUtils.ExamInfo.TYPE_EXAM_START) {
            MiscUtils.showShortToast("小组互动练习暂不支持回放");
        }
        return true;
    }
}
