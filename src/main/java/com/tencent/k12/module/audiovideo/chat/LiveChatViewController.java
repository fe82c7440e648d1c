/*
 * Interface for the classroom chat list. It declares its own scroll-state constants and listener
 * types that mirror the Android list callbacks, and a static factory that picks an implementation
 * from the course mode.
 */
package com.tencent.k12.module.audiovideo.chat;

import android.app.Activity;
import android.view.View;

import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.localschool.live.chat.OSLiveChatViewController;
import com.tencent.k12.module.studygroup.live.chat.SGLiveChatViewController;

public interface LiveChatViewController {
    /**
     * 数值与 {@link android.widget.AbsListView.OnScrollListener} 的滚动状态一致
     */
    @interface ScrollState {
        int SCROLL_STATE_IDLE = 0;

        int SCROLL_STATE_TOUCH_SCROLL = 1;

        int SCROLL_STATE_FLING = 2;
    }

    interface OnScrollListener {
        /**
         * 与 {@link android.widget.AbsListView.OnScrollListener#onScrollStateChanged} 含义一致
         *
         * @param scrollState 与 {@link android.widget.AbsListView.OnScrollListener#onScrollStateChanged} 的参数一致
         */
        void onScrollStateChanged(@ScrollState int scrollState);
    }

    /**
     * Unlike the Android callback, this one leaves out the adapter view and the row id; only the
     * clicked view and its position are passed.
     */
    interface OnItemLongClickListener {
        /**
         * 与 {@link android.widget.AdapterView.OnItemLongClickListener#onItemLongClick} 含义一致
         *
         * @param position list view的position
         */
        boolean onItemLongClick(View view, int position);
    }

    /**
     * In DFLiveChatViewController, this looks up the list and button inside root, and every later
     * call depends on them.
     */
    void initChatView(Activity activity, View root, ClassroomMsgSession.ClassroomInfoHolder classroomInfoHolder);

    void addMsg(BaseMessage msg);

    void refresh();

    int getLastVisiblePosition();

    int getCount();

    BaseMessage getItem(int position);

    int getNewMsgNumber();

    void setSeeMode(int seeMode);

    void setSelection(int position);

    void updateAdapter(BaseMessage msg);

    void updateAdapter(long localId, BaseMessage msg);

    void setOnTouchListener(View.OnTouchListener onTouchListener);

    void setOnScrollListener(OnScrollListener listener);

    void setOnItemLongClickListener(OnItemLongClickListener listener);

    void setChatMsgNewBtnClickListener(View.OnClickListener clickListener);

    void setChatMsgNewBtnContent(int content);

    void hideChatMsgNewBtn();

    void showChatMsgNewBtn();

    /**
     * Mode 8 yields SGLiveChatViewController, mode 11 yields OSLiveChatViewController, and any
     * other value, including ones this switch does not know, yields DFLiveChatViewController. Each
     * call returns a new instance.
     */
    static LiveChatViewController build(@EduCourseMode int courseMode) {
        LiveChatViewController liveChatViewController;
        switch (courseMode) {
            case 8:
                liveChatViewController = new SGLiveChatViewController();
                break;
            case 11:
                liveChatViewController = new OSLiveChatViewController();
                break;
            default:
                liveChatViewController = new DFLiveChatViewController();
                break;
        }
        return liveChatViewController;
    }
}
