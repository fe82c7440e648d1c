/*
 * Keeps the current lesson, task id and video id in static fields so that player reporting can
 * attach them. setCurrentLessonInfoOnResume and setCurrentVid set this state, and k12Builder and
 * clickPlayPause read it.
 */
package com.tencent.k12.kernel.report;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;
import com.tencent.pblessoninfo.PbLessonInfo;

public class TXPlayerActivityReportHelper {
    static PbLessonInfo.LessonInfo lessonInfo;
    static long taskId;
    private static String vid;

    public static void setCurrentLessonInfoOnResume(PbLessonInfo.LessonInfo lessonInfo, long taskId) {
        TXPlayerActivityReportHelper.taskId = taskId;
        TXPlayerActivityReportHelper.lessonInfo = lessonInfo;
    }
    /**
     * Starts a builder with the lesson fields from setLesson and the vid as ext2; a null lesson or
     * vid adds nothing.
     */
    public static Report.K12ReportBuilder k12Builder(){
        return Report.k12Builder().setLesson(lessonInfo, taskId).setExt2(vid);
    }

    /**
     * Needs a lesson set beforehand, since it reads the course and term ids from it directly.
     */
    public static void clickPlayPause(boolean b, long mStartPos) {
       LiveVodViewReport.PlayerIndex.clickPlayPause(b, lessonInfo.uint32_course_id.get(), lessonInfo.uint32_term_id.get(), taskId, mStartPos);
    }

    public static void clickVodSlide(boolean b) {

    }

    public static void setCurrentVid(String vid){
        TXPlayerActivityReportHelper.vid = vid;
    }
}
