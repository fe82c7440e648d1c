/*
 * Opens a course payment page for the lesson being played. On click it reads the lesson info
 * stored as a tag on the control panel's player. When a course id is present, it appends that id
 * to a fixed page address and hands the address to LocalUri.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.pblessoninfo.PbLessonInfo;

class BuyCourseClickListener implements View.OnClickListener {
    final TXPlayerControlPanelExtView view;

    BuyCourseClickListener(TXPlayerControlPanelExtView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The key must match the one used to tag the player; a missing tag gives null and the
        // click does nothing.
        PbLessonInfo.LessonInfo lessonInfo = (PbLessonInfo.LessonInfo) view.player.getTag("PbLessonInfo.LessonInfo");
        if (lessonInfo == null || lessonInfo.uint32_course_id == null) {
            return;
        }
        String jumpUrl = "https://tutoring.example/course_pay.html?_bid=2379&coupon=aaaaa&" + "course_id=" + lessonInfo.uint32_course_id.get();

        LocalUri.openPage(jumpUrl);
    }
}
