/*
 * Classifies a class time window and splits the remaining time into days, hours, minutes and
 * seconds. All times are Unix seconds compared against KernelUtil.currentTimeMillis() divided by
 * 1000.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.kernel.KernelUtil;

public class ClassTimeUtils {
    public static final int CLASS_STATE_ENDED = 0;
    public static final int CLASS_STATE_NOT_STARTED = 1;
    public static final int CLASS_STATE_STARTING = 2;
    public static final int CLASS_STATE_IN_PROGRESS = 3;
    public static final int CLASS_STATE_UNKNOWN = 4;

    public static class RemainedData {
        public long days;
        public long hours;
        public long minutes;
        public long seconds;
    }

    /**
     * Checks run in order: begin not before end is ENDED, begin in the future is NOT_STARTED,
     * begin equal to now is STARTING, and end in the future is IN_PROGRESS. A window whose end has
     * already passed falls through to UNKNOWN, not ENDED.
     */
    public static int getClassState(long classBeginTime, long classEndTime) {
        if (classBeginTime >= classEndTime) { // 没有开课就已经下课了。。。
            return CLASS_STATE_ENDED;
        } else if (classBeginTime > KernelUtil.currentTimeMillis() / 1000) {
            return CLASS_STATE_NOT_STARTED;
        } else if (classBeginTime == KernelUtil.currentTimeMillis() / 1000) {
            return CLASS_STATE_STARTING;
        } else if (classEndTime > KernelUtil.currentTimeMillis() / 1000) {
            return CLASS_STATE_IN_PROGRESS;
        }

        return CLASS_STATE_UNKNOWN;
    }

    public static RemainedData getRemainedTime(long classEndTime) {
        RemainedData remainedTimeData = new RemainedData();
        long remainedTime = classEndTime - KernelUtil.currentTimeMillis() / 1000;
        // When the end is now or in the past, every field is returned as zero.
        if (remainedTime <= 0) {
            return remainedTimeData;
        }

        long seconds = remainedTime % 60;
        // For example, 90061 seconds left gives days 1, hours 1, minutes 1 and seconds 1. Under
        // one day, days is 0 and hours can reach 23.
        remainedTimeData.days = remainedTime / (3600 * 24);
        if (remainedTimeData.days >= 1) {
            long hours = (remainedTime - remainedTimeData.days * 3600 * 24) / 3600;
            long minutes = ((remainedTime - remainedTimeData.days * 3600 * 24 - hours * 3600) / 60) % 60;
            if (minutes < 0) {
                minutes = 0;
            }
            if (hours < 0) {
                hours = 0;
            }
            remainedTimeData.hours = hours;
            remainedTimeData.minutes = minutes;
        } else {
            if (remainedTime == 300) {
                remainedTime = remainedTime + 1;
            }
            remainedTimeData.hours = remainedTime / 3600;
            remainedTimeData.minutes = remainedTime / 60 % 60;
        }
        remainedTimeData.seconds = seconds;

        return remainedTimeData;
    }
}
