/*
 * Reacts to size changes of the keyboard-aware layout. It schedules scroll refreshes, closes the
 * emoji panel when t grows, and broadcasts "ev_keyboard_change" with 0 or 1. While
 * session.isKeyboardShown is set, only a scroll refresh is scheduled.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.View;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.commonview.widget.KeyboardRelativeLayout;

class KeyboardChangeHandler implements KeyboardRelativeLayout.KeyboardChangeListener
{
    final ClassroomMsgSession session;

    KeyboardChangeHandler(ClassroomMsgSession session)
    {
        this.session = session;
    }

    @Override
    public void onKeyboardChange(int l, int t, int oldl, int oldt)
    {
        if (session.isKeyboardShown)
        {
            session.scheduleScrollRefresh();
            return;
        }

        int keyboardState = 0;
        // When t grows and the emoji panel is open, the panels are hidden, the input bar is
        // replaced by the input zone layout, and state 0 is sent at once.
        if (t > oldt)
        {
            if (session.isEmojiPanelShown)
            {
                session.isEmojiPanelShown = false;
                session.panelContainer.hideAllPanel();
                session.inputBar.setVisibility(View.GONE);
                session.inputZoneLayout.setVisibility(View.VISIBLE);
                EventMgr.getInstance().notify("ev_keyboard_change", keyboardState);
            }
        } else
        {
            session.scheduleScrollRefresh();
        }
        // Example: l and oldl 1920, oldt 1200 and t 1800 pass every test and send 0; t 1000 would
        // send 1. After the emoji branch above, one change can send two events.
        if (oldt != 0 && oldl == l && t != l && oldt < oldl)
        {
            keyboardState = (t > oldt) ? 0 : 1;
            EventMgr.getInstance().notify("ev_keyboard_change", keyboardState);
        }
    }
}
