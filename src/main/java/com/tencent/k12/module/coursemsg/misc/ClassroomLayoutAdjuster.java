/*
 * Keeps the chat input bar pinned to the bottom of the visible window area by adjusting its bottom
 * margin, then hides the system UI again. It runs as a Runnable so the session can run it once
 * layout has settled. With the keyboard shown the margin is cleared; otherwise it is set to the
 * gap between the bar's top and where that top should sit.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.graphics.Rect;
import android.view.ViewGroup;

import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;

class ClassroomLayoutAdjuster implements Runnable
{
    final ClassroomMsgSession session;

    ClassroomLayoutAdjuster(ClassroomMsgSession session)
    {
        this.session = session;
    }

    @Override
    public void run()
    {
        if (session.isKeyboardShown)
        {
            // 如果键盘是显示状态，则需要取消底部按钮外边距
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) session.inputBar.getLayoutParams();
            // Writing only on change avoids a needless setLayoutParams call, which requests a new
            // layout.
            if (mlp != null && mlp.bottomMargin != 0)
            {
                mlp.bottomMargin = 0;
                session.inputBar.setLayoutParams(mlp);
            }
        } else
        {
            // 矫正输入框底部外边距，使其贴住可见区域底部
            Rect r = new Rect();
            session.keyboardLayout.getWindowVisibleDisplayFrame(r);
            int commentHeight = session.inputBar.getHeight();
            int otherHeight = r.bottom - commentHeight;
            int[] location = new int[2];
            session.inputBar.getLocationOnScreen(location);
            // Example: visible bottom 1080 and bar height 120 put the wanted top at 960, so a bar
            // whose top is at 1000 gets a margin of 40. A zero or negative gap leaves the margin
            // unchanged.
            int topMargin = location[1] - otherHeight;
            if (topMargin > 0)
            {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) session.inputBar.getLayoutParams();
                if (mlp != null && mlp.bottomMargin != topMargin)
                {
                    mlp.bottomMargin = topMargin;
                    session.inputBar.setLayoutParams(mlp);
                }
            }
        }

        if (session.activity instanceof ClassroomActivity)
        {
            ((ClassroomActivity) session.activity).hideSystemUI(session.activity.getWindow().getDecorView());
        }
    }
}
