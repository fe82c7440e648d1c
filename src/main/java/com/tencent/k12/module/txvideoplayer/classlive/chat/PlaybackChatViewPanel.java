/*
 * Contract for the replay chat panel's container and the visibility of its parts. Its factory is
 * keyed on course mode like PlaybackChatViewController's: mode 11 and mode 8 get their own panels,
 * and every other mode gets DFPlaybackChatViewPanel.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import android.app.Activity;
import android.view.View;

import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.localschool.playback.OSPlaybackChatViewPanel;
import com.tencent.k12.module.studygroup.playback.chat.SGPlaybackChatViewPanel;

public interface PlaybackChatViewPanel {
    View getChatMsgContainer();
    void setVisibility(int visibility);
    void setPicNoChatViewVisibility(int visibility);
    void setChooseViewVisibility(int visibility);
    void setChatTabContainerVisibility(int visibility);

    /**
     * Each call builds a new panel, which inflates its own views from the Activity.
     */
    static PlaybackChatViewPanel build(@EduCourseMode int courseMode, Activity context) {
        PlaybackChatViewPanel chatViewPanel;
        switch (courseMode) {
            case 11:
                chatViewPanel = new OSPlaybackChatViewPanel(context);
                break;

            case 8:
                chatViewPanel = new SGPlaybackChatViewPanel(context);
                break;
            default:
                chatViewPanel = new DFPlaybackChatViewPanel(context);
                break;
        }
        return chatViewPanel;
    }
}
