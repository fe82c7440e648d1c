/*
 * Inflates the study-group message container once and hands out that view along with child views
 * looked up inside it. Callers use it to toggle the reminder, the chat tab area and the no-chat
 * picture panel, and to attach a click handler to the add-teacher rectangle. Every child reference
 * is resolved in the constructor and then reused, so each setter acts on the same inflated tree
 * that getExpandView returns.
 */
package com.tencent.k12.module.studygroup.live.expandarea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.expandarea.ExpandAreaController;

public class SGExpandAreaController implements ExpandAreaController {
    private View expandView;
    private View reminderView;
    private View chatTabContainer = null;
    private FrameLayout picNoChatView = null;
    private LinearLayout addTeacherWeChatRect;

    public SGExpandAreaController(Context context) {
        // Inflated with no parent, so the root's layout_ attributes are not applied here. The
        // returned view is not attached anywhere by this class. Each id looked up below must exist
        // in this layout, or the matching setter fails on a null field.
        expandView = LayoutInflater.from(context).inflate(R.layout.layout_sg_msg_container, null);
        reminderView = expandView.findViewById(R.id.sg_reminder);
        chatTabContainer = expandView.findViewById(R.id.sg_chat_tab_container);
        picNoChatView = (FrameLayout) expandView.findViewById(R.id.sg_pic_nochat);
        addTeacherWeChatRect = (LinearLayout) expandView.findViewById(R.id.sg_add_teacher_wechart_rect);
    }

    @Override
    public View getExpandView() {
        return expandView;
    }

    @Override
    public void setChatTabContainerVisibility(int visibility) {
        chatTabContainer.setVisibility(visibility);
    }

    @Override
    public void setPicNoChatViewVisibility(int visibility) {
        picNoChatView.setVisibility(visibility);
    }

    @Override
    public void setAddTeacherWeChatListener(View.OnClickListener listener) {
        addTeacherWeChatRect.setOnClickListener(listener);
    }

    @Override
    public void setReminderViewVisibility(int visibility) {
        reminderView.setVisibility(visibility);
    }

    @Override
    public LinearLayout getAddTeacherWeChatRect() {
        return addTeacherWeChatRect;
    }

    @Override
    public int getExpandViewWidth() {
        return 0;
    }
}
