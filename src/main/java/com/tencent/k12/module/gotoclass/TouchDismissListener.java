/*
 * Closes the selector pop-up on any touch of the view it is attached to, and resets the subject,
 * type and state buttons to their down state, the same sequence DropDownItemClickListener runs
 * after a pick.
 */
package com.tencent.k12.module.gotoclass;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.k12.commonview.FloatWindow.FloatWindowUtils;

/**
 * 触摸时关闭科目筛选器浮动框，不消费触摸事件
 */
class TouchDismissListener implements View.OnTouchListener {
    /**
     * 持有外部类引用
     */
    final CourseView courseView;

    TouchDismissListener(CourseView courseView){
        this.courseView = courseView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FloatWindowUtils.removeFloatWindow(courseView.courseSelectAreaView);
        courseView.courseSelectAreaView.getSelectView().setSubjectBtnDown(true);
        courseView.courseSelectAreaView.getSelectView().setTypeBtnDown(true);
        courseView.courseSelectAreaView.getSelectView().setStateBtnDown(true);
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
