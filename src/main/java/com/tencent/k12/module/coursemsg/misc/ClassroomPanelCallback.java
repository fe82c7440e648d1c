/*
 * Supplies panels to the XPanelContainer on demand. Only index 2 gets a view: a new emoticon panel
 * built with the session's emoticon callback and stored in session.emoticonPanel. Panel changes
 * are only logged.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.emotionpanel.SystemAndEmojiEmoticonPanel;
import com.tencent.k12.module.emotionpanel.XPanelContainer;

class ClassroomPanelCallback implements XPanelContainer.PanelCallback
{
    final ClassroomMsgSession session;

    ClassroomPanelCallback(ClassroomMsgSession session)
    {
        this.session = session;
    }

    @Override
    public void onPanelChanged(int previousIndex, int newIndex)
    {
        LogUtils.d("ClassroomMsgSession", newIndex + ", old = " + previousIndex);
    }

    @Override
    public View onCreatePanel(int which)
    {
        View panel = null;

        switch (which)
        {
            // 表情面板
            case 2:
                long startTime = System.currentTimeMillis();

                // Each call for index 2 builds a new panel and replaces the one stored before; the
                // build time is logged.
                session.emoticonPanel = new SystemAndEmojiEmoticonPanel(session.activity, session.emoticonCallBack);
                LogUtils.d("MsgEmoPanel", "MsgEmoPanel create time:" + (System.currentTimeMillis() - startTime));
                panel = session.emoticonPanel;
                break;

            default:
                break;
        }
        // Null for any index other than 2.
        return panel;
    }
}
