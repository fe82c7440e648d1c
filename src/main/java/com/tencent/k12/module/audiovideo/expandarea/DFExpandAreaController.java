/*
 * Builds the default expand area by inflating one message-container layout and caching its child
 * views. It then exposes visibility toggles, a click hook and getters over those views. All child
 * lookups happen once in the constructor, so every later call uses those cached references, and
 * the ids must exist in that layout.
 */
package com.tencent.k12.module.audiovideo.expandarea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.k12.R;

public class DFExpandAreaController implements ExpandAreaController {

    private View expandView;
    private View reminderView;
    private FrameLayout picNoChatView = null;
    private View chatTabContainer = null;
    private LinearLayout addTeacherWeChatRect;

    /**
     * The layout is inflated with a null parent, so the root has no layout params until a caller
     * attaches it somewhere.
     */
    public DFExpandAreaController(Context context) {
         expandView = LayoutInflater.from(context).inflate(R.layout.layout_msg_container, null);
        reminderView = expandView.findViewById(R.id.reminder);
        //消息tab
        chatTabContainer = expandView.findViewById(R.id.chat_tab_container);
        //图片但是没有聊天消息提示的时候的View
        picNoChatView = expandView.findViewById(R.id.pic_nochat);
        addTeacherWeChatRect = expandView.findViewById(R.id.add_teacher_wechart_rect);
       }

    /**
     * 获取对应扩展视图
     */
    @Override
    public View getExpandView() {
        return expandView;
    }

    /**
     * 获取扩展视图宽度
     */
    @Override
    public int getExpandViewWidth() {
        // Reads the width from layout params, so the view must already have been added to a
        // parent. The value is the declared one, which may be MATCH_PARENT or WRAP_CONTENT rather
        // than a pixel count.
        return expandView.getLayoutParams().width;
    }

    /**
     * 设置消息提示是否可见
     */
    @Override
    public void setChatTabContainerVisibility(int visibility) {
        chatTabContainer.setVisibility(visibility);
    }

    /**
     * 图片但是没有聊天消息提示的时候的View是否可见
     */
    @Override
    public void setPicNoChatViewVisibility(int visibility) {
        picNoChatView.setVisibility(visibility);
    }

    @Override
    public void setAddTeacherWeChatListener(View.OnClickListener listener){
        addTeacherWeChatRect.setOnClickListener(listener);
    }

    @Override
    public void setReminderViewVisibility(int visibility) {
        reminderView.setVisibility(visibility);
    }

    @Override
    public LinearLayout getAddTeacherWeChatRect(){
        return addTeacherWeChatRect;
    }
}
