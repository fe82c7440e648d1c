/*
 * Turns taps and horizontal swipes on the classroom view into session UI changes. A single tap
 * closes the popup, resets the input zone and asks the activity to switch mode. A mostly
 * horizontal scroll hides or shows the chat view. Both handlers read and write ClassroomMsgSession
 * state and cast session.activity to ClassroomActivity, so the session must be hosted by that
 * activity.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;

class ClassroomGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final ClassroomMsgSession session;

    ClassroomGestureListener(ClassroomMsgSession session)
    {
        this.session = session;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        if (session.popupWindow != null)
        {
            session.popupWindow.dismiss();
        }
        session.resetInputZone();
        ((ClassroomActivity) session.activity).switchMode();
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        if (session.popupWindow != null)
        {
            session.popupWindow.dismiss();
        }
        // Set on every scroll, even when an event is null or the emoji panel is open.
        session.isChatInited = true;
        if (e1 != null && e2 != null)
        {
            // With the emoji panel open, a scroll only resets the input zone, so the same swipe
            // cannot also toggle the chat view.
            if (session.isEmojiPanelShown)
            {
                session.resetInputZone();
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            float originX = e1.getX();
            // A left swipe must start at or right of this x; for heightPixels 1080 the bound is
            // 1440 pixels.
            float enableRightSlide = session.activity.getResources().getDisplayMetrics().heightPixels * 1.3333334F;
            // distanceX and distanceY are the movement since the previous onScroll, so in a single
            // callback the horizontal step must exceed the vertical one by more than 100 pixels.
            if (Math.abs(distanceX) - Math.abs(distanceY) > 100)
            {
                if ((e2.getX() - originX) > 20)
                {
                    // 隐藏弹幕区域
                    ((ClassroomActivity) session.activity).showChatView(false);

                    // 即使没有打开聊天面板，也应该隐藏gif
                    session.showChatViewGuide(false);
                } else if ((originX - e2.getX()) > 20 && originX >= enableRightSlide)
                {
                    // 显示弹幕区域
                    ((ClassroomActivity) session.activity).showChatView(true);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        } else
        {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
