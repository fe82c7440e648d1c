/*
 * Defines the operations the live page uses on its expand area, plus a static factory that picks
 * an implementation by course mode. Callers get a controller from build, use the getters to place
 * its view, and use the setters to show or hide parts of it and to hook the add-teacher click.
 */
package com.tencent.k12.module.audiovideo.expandarea;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.localschool.live.chat.OSExpandAreaController;
import com.tencent.k12.module.studygroup.live.expandarea.SGExpandAreaController;

/**
 *
 * 用于控制直播页面中ExpandAreaView扩展区域View的容器
 *
 */
public interface ExpandAreaController {

    //===============================getter============================================

    /**
     * 获取对应扩展视图
     *
     */
    View getExpandView();

    /**
     * 获取扩展视图宽度
     *
     */
    int getExpandViewWidth();

    //===============================控制view可见行============================================
    void setChatTabContainerVisibility(int visibility);
    void setPicNoChatViewVisibility(int visibility);
    void setReminderViewVisibility(int visibility);

    //===============================添加事件监听============================================
    void setAddTeacherWeChatListener(View.OnClickListener listener);

    //===============================getter============================================
    LinearLayout getAddTeacherWeChatRect();

    /**
     * Maps the course mode to an implementation: 8 gives SGExpandAreaController, 11 gives
     * OSExpandAreaController, and any other value falls back to DFExpandAreaController.
     */
    static ExpandAreaController build(Context context, @EduCourseMode int courseMode){
        switch (courseMode){
            case 8:
                return  new SGExpandAreaController(context);
            case 11:
            	return new OSExpandAreaController(context);
            default:
                return new DFExpandAreaController(context);
        }
    }
}
