/*
 * Holds a lesson's start time and its current living status, and relays stream-state results to a
 * single registered listener. computeStatus maps a stream flag and times in seconds to a status.
 * getLivingStatus returns the field, which this class leaves at before_Lesson.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;


public class LiveCourseStatus {

    private static final String TAG = "LiveCourseStatus";

    public enum LivingStatus {
        before_Lesson,//上课之前
        attend_lesson,//进入课程
        talking_lesson,//讲课ing
        resting_lesson,//休息
        finish_lesson//结束
    }

    private LivingStatus livingStatus = LivingStatus.before_Lesson;

    private int courseType;
    private int lessonIndex;
    private long startTime;


    /**
     * Two hours in seconds, 2 * 60 * 60 = 7200; computeStatus measures this window back from the
     * stored start time.
     */
    private static final long keepTime = 2 * 60 * 60; //秒

    private String streamStateQuery = "GetTermStreamState";

    /**
     * The request is built with this instance passed as both arguments.
     */
    private StreamStateRequest statusQuery = new StreamStateRequest(this,this);

    private OnLivingStatusListener livingStatusListener;

    public LivingStatus getLivingStatus() {
        return livingStatus;
    }

    public void setCourseInfo(int courseType, int lessonIdx, long startTime) {
        this.courseType = courseType;
        lessonIndex = lessonIdx;
        this.startTime = startTime;
    }

    public void updateStatus() {
    }

    public void setOnLivingStatusListener(OnLivingStatusListener listener) {
        livingStatusListener = listener;
    }

    public interface OnLivingStatusListener {

        void onLivingStatusChange();
    }

    /**
     * The stream flag is only logged; the listener is told that something changed but does not
     * receive the flag.
     */
    public void onLivingStatusChanged(boolean isHasStream) {
        LogUtils.i(TAG, "isHasStream is" + isHasStream);
        if (livingStatusListener != null) {
            livingStatusListener.onLivingStatusChange();
        }
    }


    /**
     * A live stream always yields talking_lesson. Otherwise the result starts as before_Lesson,
     * becomes attend_lesson when the startTime argument is later than the stored start minus 7200,
     * and then becomes finish_lesson when endLiveTime is after that argument and the current time
     * is past endLiveTime. Example: with a stored start of 10000 the cut-off is 2800; an argument
     * of 5000 gives attend_lesson, and with endLiveTime 9000 and a current time of 9500 the result
     * is finish_lesson.
     */
    private LivingStatus computeStatus(boolean isHasStream, int startTime, int endLiveTime) {
        if (isHasStream) {
            return LivingStatus.talking_lesson;
        }
        long currentTime =  KernelUtil.currentTimeMillis()/1000;
        LivingStatus status = LivingStatus.before_Lesson;
        if (currentTime < this.startTime - keepTime) {
            status = LivingStatus.before_Lesson;
        }
        if (startTime > (this.startTime - keepTime)) {
            status = LivingStatus.attend_lesson;
        }
        if (status != LivingStatus.before_Lesson && endLiveTime > startTime && currentTime > endLiveTime) {
            status = LivingStatus.finish_lesson;
        }

        return status;
    }
}
