/*
 * Decodes an exercise push payload, a SubCmd0x2ExamInfo protobuf, into a flat ExamInfo value.
 * getExamInfo merges the bytes, reads the sub-command and copies the fields of the nested message
 * that matches it. The result keeps the original byte array along with the decoded fields.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbexercisepush.PbExercisePush;

public class ExamInfoUtils {

    private static final String TAG = "ExamInfoUtils";


    /**
     * Returns null for null input, for a decode exception (logged), or for a known sub-command
     * whose nested message is absent. An unknown sub-command still returns an ExamInfo with only
     * subCmd and rawData set and a null examId. Example: sub-command 2 with its end message fills
     * examId and termId, and startTime stays 0.
     */
    public static ExamInfo getExamInfo(byte[] bin) {
        PbExercisePush.SubCmd0x2ExamInfo sci = new PbExercisePush.SubCmd0x2ExamInfo();
        if (bin != null) {
            try {
                sci.mergeFrom(bin);
                ExamInfo examInfo = new ExamInfo();
                examInfo.rawData = bin;
                int subCmd = sci.uint32_sub_cmd.get();
                examInfo.subCmd = subCmd;
                if (subCmd == ExamInfo.TYPE_EXAM_START) {
                    if (!sci.msg_subcmd0x1_class_exam.has()) {
                        LogUtils.i(TAG, "msg_subcmd0x1_class_exam has no value.");
                        return null;
                    }
                    // The uint64 exam id is kept as a decimal string; ExercisePracticeCallback
                    // compares it with "0".
                    examInfo.examId = String.valueOf(sci.msg_subcmd0x1_class_exam.uint64_exam_id.get());
                    examInfo.startTime = sci.msg_subcmd0x1_class_exam.uint64_start_time.get();
                    examInfo.termId = sci.msg_subcmd0x1_class_exam.uint32_termid.get();
                    examInfo.needFullScreen = sci.msg_subcmd0x1_class_exam.need_full_screen.get();
                    examInfo.extData = sci.msg_subcmd0x1_class_exam.ext_data.get();
                    examInfo.practiceMode = sci.msg_subcmd0x1_class_exam.practice_mode.get();
                } else if (subCmd == ExamInfo.TYPE_EXAM_END) {
                    if (!sci.msg_subcmd0x2_class_exam_end.has()) {
                        LogUtils.i(TAG, "msg_subcmd0x2_class_exam_end has no value.");
                        return null;
                    }
                    examInfo.examId = String.valueOf(sci.msg_subcmd0x2_class_exam_end.uint64_exam_id.get());
                    // The end message supplies only the id and term, so the full-screen flag, ext
                    // data, counts and practice mode keep their defaults.
                    examInfo.termId = sci.msg_subcmd0x2_class_exam_end.uint32_termid.get();
                } else if (subCmd == ExamInfo.TYPE_SHOW_ANSWER) {
                    if (!sci.msg_subcmd0x3_class_exam_show_answer.has()) {
                        LogUtils.i(TAG, "msg_subcmd0x3_class_exam_show_answer has no value.");
                        return null;
                    }
                    examInfo.examId = String.valueOf(sci.msg_subcmd0x3_class_exam_show_answer.uint64_exam_id.get());
                    examInfo.termId = sci.msg_subcmd0x3_class_exam_show_answer.uint32_termid.get();
                    examInfo.needFullScreen = sci.msg_subcmd0x3_class_exam_show_answer.need_full_screen.get();
                    examInfo.extData = sci.msg_subcmd0x3_class_exam_show_answer.ext_data.get();
                    // Only the show-answer message supplies total and correct counts; start time
                    // is not set on this path.
                    examInfo.totalCount = sci.msg_subcmd0x3_class_exam_show_answer.total_count.get();
                    examInfo.rightCount = sci.msg_subcmd0x3_class_exam_show_answer.right_count.get();
                    examInfo.practiceMode = sci.msg_subcmd0x3_class_exam_show_answer.practice_mode.get();
                }
                return examInfo;

            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtils.e(TAG, "decode push msg err! pushtype = %s, msg = %s", "14", ex.toString());
            }
        }
        return null;
    }

    /**
     * Which fields hold data depends on subCmd. A start message (1) sets id, start time, term,
     * full-screen flag, ext data and practice mode. An end message (2) sets id and term. A
     * show-answer message (3) sets id, term, full-screen flag, ext data, both counts and practice
     * mode.
     */
    public static class ExamInfo {
        public static final int TYPE_EXAM_START = 1;
        public static final int TYPE_EXAM_END = 2;
        public static final int TYPE_SHOW_ANSWER = 3;

        /**
         * 子命令
         */
        public int subCmd;
        //考试Id
        public String examId;

        // 开始时间
        public long startTime;
        public int termId;
        public int needFullScreen;
        public String extData;


        //题目总数
        public int totalCount;
        //答题对数
        public int rightCount;
        public int reserved;

        public long reservedLong;
        public int practiceMode;

        /**
         * The same array that was passed to getExamInfo, assigned by reference.
         */
        public byte[] rawData;
    }

}
