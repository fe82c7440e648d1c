/*
 * Maps the current time, a class's begin and end times in seconds, and the course type to one of
 * the four phases that LiveIntroduceMgr.showExitDialog switches on.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;

public class LiveIntroduceUtil {
    public static int TYPE_NONE = 0;
    public static int TYPE_ENDING = 1;
    public static int TYPE_IN_CLASS = 2;
    public static int TYPE_LEAVE_EARLY = 3;


    /**
     * 根据阶段结束的时间显示退出上课状态弹窗
     *
     * @param classBeginTime 阶段开始时间
     * @param classEndTime   阶段结束时间
     * @param courseType     课程类型
     */
    public static int checkDialogType(long classBeginTime, long classEndTime, int courseType) {
        //系统课退出状态
        if (courseType == 1) {
            LogUtils.d("LiveIntroduceUtil", "beginTime = " + classBeginTime + "  endTime = " + classEndTime + " currentTime = " + KernelUtil.currentTimeMillis() / 1000);
            // All times are in seconds, and the clock is read again for each test. Before the
            // start, nothing is shown.
            if (classBeginTime > KernelUtil.currentTimeMillis() / 1000) {
                return TYPE_NONE;
            }
            //距结束不足15分钟时弹出介绍弹窗
            else if (classEndTime > KernelUtil.currentTimeMillis() / 1000 && (classEndTime - KernelUtil.currentTimeMillis() / 1000) / 60 < 15) {
                return TYPE_ENDING;
            }

            else if (KernelUtil.currentTimeMillis() / 1000 > classEndTime && (KernelUtil.currentTimeMillis() / 1000 - classEndTime) / 60 <= 30) {
                return TYPE_ENDING;

            }
            // 结束超过30分钟则不弹窗
            else if (classEndTime < KernelUtil.currentTimeMillis() / 1000) {
                return TYPE_NONE;
            } else {
                return TYPE_IN_CLASS;
            }
        }
        //外教课退出状态
        else if (courseType == 2) {
            // Here 15 is compared in seconds: any time more than 15 s before the end counts as
            // leaving early, and classBeginTime is not used for this type.
            if (classEndTime - KernelUtil.currentTimeMillis() / 1000 > 15) {
                return TYPE_LEAVE_EARLY;
            } else {
                return TYPE_NONE;
            }
        }
        // Any other course type, including the default 0, gives TYPE_NONE.
        return TYPE_NONE;
    }
}
