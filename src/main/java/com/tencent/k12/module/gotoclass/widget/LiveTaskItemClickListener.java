/*
 * Handles a tap on a live course card on the class page. It logs the lesson's fields. If
 * HomeEducationManager takes over the lesson, it stops there. Otherwise it opens the live course
 * page with the lesson id, course id, course mode and start time, and adds the teacher name when a
 * teacher is listed.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.homeeducation.HomeEducationManager;

/**
 * 上课页面直播课程卡牌点击监听，处理点击直播课程的操作
 *
 */
class LiveTaskItemClickListener implements View.OnClickListener
{
    final LiveTaskItemView itemView;

    LiveTaskItemClickListener(LiveTaskItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view)
    {
        // Logs the lesson id, course id, course mode and subject before any branch is taken.
        LogUtils.d("直播入口", "上课页 lesson id %s course id %s course mode %s subject %s", itemView.liveTask.lesson_id.get(), itemView.liveTask.course_id.get(),
                itemView.liveTask.uint32_course_mode.get(), itemView.liveTask.subject.get());
        // 家庭教育课堂的情况直接返回
        if (HomeEducationManager.isGoToHomeEducationClass(itemView.liveTask.lesson_id.get(), itemView.liveTask.uint32_course_mode.get()))
        {
            return;
        }
        // Only the first teacher's name is passed on. A null or empty teacher list takes the
        // branch without teachername.
        if (itemView.liveTask.teachers != null && itemView.liveTask.teachers.size() > 0)
        {
            String teacherName = itemView.liveTask.teachers.get(0).name.get();
            LocalUri.openPage("livecourse?lessonid=%d&teachername=%s&courseid=%d&coursemode=%s&classtime=%s", itemView.liveTask.
                    lesson_id.get(), teacherName, itemView.liveTask.course_id.get(), itemView.liveTask.uint32_course_mode.get(), itemView.liveTask.bgtime.get());
        }
        else
        {
            // Same URI without the teachername parameter; the other arguments keep their order.
            LocalUri.openPage("livecourse?lessonid=%d&courseid=%d&coursemode=%s&classtime=%s",
                    itemView.liveTask.lesson_id.get(), itemView.liveTask.course_id.get(),
                    itemView.liveTask.uint32_course_mode.get(), itemView.liveTask.bgtime.get());
        }
    }
}
