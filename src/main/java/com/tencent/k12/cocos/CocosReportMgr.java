/*
 * Sends a real-time exposure report named "cocos_launch" for one launch attempt of the Cocos
 * activity. The launch state becomes "0", "1" or "2", and the module name and scene fields come
 * from static exam state in ExamDataMgr and ExamPushObserver. Exceptions while building or
 * submitting are caught and logged.
 */
package com.tencent.k12.cocos;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.controller.ExamDataMgr;
import com.tencent.k12.module.txvideoplayer.classlive.exam.ExamPushObserver;

/**
 * cocos上报
 */
public class CocosReportMgr {
    private static String logTag = "CocosReportMgr";
    /**
     * cocos启动状态
     */
    public enum CocosState {
        /**
         * 拉起中
         */
        OPENING,
        /**
         * 拉起成功
         */
        SUCCESS,
        /**
         * 拉起失败
         */
        FAIL
    }

    public static void reportCocos(CocosState state) {
        String cocosState = "";
        // The switch sits outside the try, so a null state throws NullPointerException to the
        // caller instead of being logged.
        switch (state) {
            case OPENING:
                cocosState = "0";
                break;
            case SUCCESS:
                cocosState = "1";
                break;
            case FAIL:
                cocosState = "2";
                break;
            default:break;
        }
        String moduleName = "classroom";
        // The module becomes "play-back" only when pendingCount equals currentExamStatus and
        // requestInfo exists and is not submitted; otherwise it stays "classroom".
        if (ExamDataMgr.pendingCount == ExamPushObserver.currentExamStatus) {
            if (ExamDataMgr.requestInfo != null && !ExamDataMgr.requestInfo.isSubmitted) {
                moduleName = "play-back";
            }
        }

        try {
            // The scene is "0" when pendingCount equals defaultExamStatus, else "1"; a null
            // examInfo throws inside the try, so the catch logs it and no report is sent.
            Report.k12Builder()
                    .setModuleName(moduleName)
                    .setAction(Report.Action.EXPOSURE)
                    .addParam("scene", ExamDataMgr.pendingCount == ExamPushObserver.defaultExamStatus ? "0" : "1")
                    .addParam("sceneId", String.valueOf(ExamDataMgr.examInfo.practiceMode))
                    .addParam("state", cocosState)
                    .addParam("errMessage", "")
                    .setIsRealTime(true)
                    .submit("cocos_launch");
        } catch (Exception e) {
            LogUtils.e(logTag, "CocosReport Error, Error Message: " + e.getMessage());
        }
    }
}
