/*
 * Contract for the replay chat list that ChatMsgHelper drives, with a factory that picks an
 * implementation from the course mode. Mode 11 and mode 8 each get their own controller, and every
 * other mode gets DFPlaybackChatViewController. ScrollListener and ItemLongClickListener carry
 * list events back to the caller, and ScrollState names the three values passed to
 * onScrollStateChanged.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import android.content.Context;
import android.view.View;

import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.coursemsg.misc.MsgSeeMode;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.localschool.playback.OSPlaybackChatViewController;
import com.tencent.k12.module.studygroup.playback.chat.SGPlaybackChatViewController;
import com.tencent.pblessoninfo.PbLessonInfo;

public interface PlaybackChatViewController {
    void setOnTouchListener(View.OnTouchListener onTouchListener);
    void setScrollListener(ScrollListener scrollListener);
    void setLessonInfo(PbLessonInfo.LessonInfo lessonInfo);
    void addMsg(BaseMessage message);
    void addMsg(int index, BaseMessage message);
    void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener);
    void refresh();
    int getCount();
    /**
     * position indexes the same rows counted by getCount; ChatMsgHelper.scrollToTime treats a null
     * result as a row to skip.
     */
    BaseMessage getItem(int position);
    void setSelection(int position);
    void setSeeMode(@MsgSeeMode int mode);
    interface ScrollListener {
        void onScrollStateChanged(@ScrollState int scrollState);
    }

    @interface ScrollState {
        int STATE_IDLE = 0;
        int STATE_TOUCH_SCROLL = 1;
        int STATE_FLING = 2;
    }

    interface ItemLongClickListener {
        void onItemLongClick(View anchor, int position);
    }

    /**
     * Each call builds a new controller bound to parentView.
     */
    static PlaybackChatViewController build(@EduCourseMode int courseMode, Context context, View parentView) {
        PlaybackChatViewController chatViewController;
        switch (courseMode) {
            case 11:
                chatViewController = new OSPlaybackChatViewController(context, parentView);
                break;
            case 8:
                chatViewController = new SGPlaybackChatViewController(context, parentView);
                break;
            default:
                chatViewController = new DFPlaybackChatViewController(context, parentView);
                break;
        }
        return chatViewController;
    }
}
