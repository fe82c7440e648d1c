/*
 * Wraps a chat-expand button and its red-dot badge, both found under a parent view. Callers can
 * attach a click handler, toggle the badge, and show or hide the whole group.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import android.view.View;

import com.tencent.k12.R;

/**
 * 展开聊天的按钮视图，带红点提示
 */
public class ExpandChatView
{

    private View expandChatButton;
    private View redPointView;
    private View parentView;

    public ExpandChatView(View parentView)
    {
        this.parentView = parentView;
        expandChatButton = this.parentView.findViewById(R.id.iv_expand_chat_view);
        redPointView = this.parentView.findViewById(R.id.iv_expand_chat_view_redpoint);
    }

    public void setOnClickListener(View.OnClickListener onClickListener)
    {
        if (expandChatButton != null)
        {
            expandChatButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Clears the red dot on every call, whether showing or hiding, so callers must raise the badge
     * again after showing the group.
     */
    public void show(boolean visible)
    {
        if (parentView != null)
        {
            showRedPoint(false);
            if (visible)
            {
                parentView.setVisibility(View.VISIBLE);
            }
            else
            {
                parentView.setVisibility(View.GONE);
            }
        }
    }

    public void showRedPoint(boolean visible)
    {
        if (redPointView != null)
        {
            if (visible)
            {
                redPointView.setVisibility(View.VISIBLE);
            }
            else
            {
                redPointView.setVisibility(View.GONE);
            }
        }
    }

}
