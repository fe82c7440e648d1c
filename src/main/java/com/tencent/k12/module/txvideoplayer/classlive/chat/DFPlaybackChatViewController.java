/*
 * Default PlaybackChatViewController: shows replay chat in a ChatListView backed by a ChatAdapter
 * found under the given parent view. Message, count, item, selection and see-mode calls go to the
 * adapter or the list. Scroll and long-click listeners are wrapped in adapter classes before
 * reaching the list, a see-only-teacher button gets a toggle listener, and lesson info is ignored.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.tencent.k12.R;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.ChatAdapter;
import com.tencent.k12.module.coursemsg.widget.ChatListView;
import com.tencent.pblessoninfo.PbLessonInfo;

public class DFPlaybackChatViewController implements PlaybackChatViewController {

    private ChatListView listView;
    private ChatAdapter adapter;
    ImageButton seeOnlyTeacherBtn;
    boolean seeOnlyTeacher = false;

    /**
     * parentView must contain chatmsg_listview and see_only_teachermsg_btn, since both are used
     * without null checks.
     */
    public DFPlaybackChatViewController(Context context, View parentView) {
        listView = (ChatListView) parentView.findViewById(R.id.chatmsg_listview);
        adapter = new ChatAdapter(context);
        // The adapter is given the largest int as its cap, so no smaller limit is set here.
        adapter.setMaxMsgCount(Integer.MAX_VALUE);
        adapter.setListView(listView);
        listView.setAdapter(adapter);


        initSeeOnlyButton(parentView);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        listView.setOnTouchListener(onTouchListener);
    }

    @Override
    public void setScrollListener(ScrollListener scrollListener) {
        listView.setOnScrollListener(new ChatScrollStateAdapter(this, scrollListener));
    }

    @Override
    public void setOnItemLongClickListener(final ItemLongClickListener itemLongClickListener) {
        listView.setOnItemLongClickListener(new ChatItemLongClickAdapter(this, itemLongClickListener));
    }

    @Override
    public void setLessonInfo(PbLessonInfo.LessonInfo lessonInfo) {
    }

    @Override
    public void addMsg(BaseMessage msg) {
        adapter.addMsg(msg);
    }

    @Override
    public void addMsg(int index, BaseMessage message) {
        adapter.addMsg(index, message);
    }

    @Override
    public void refresh() {
        adapter.refresh();
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public BaseMessage getItem(int index) {
        // The cast requires every adapter row to be a BaseMessage.
        return (BaseMessage) adapter.getItem(index);
    }

    @Override
    public void setSelection(int position) {
        listView.setSelection(position);
    }

    @Override
    public void setSeeMode(int mode) {
        adapter.setSeeMode(mode);
    }

    /**
     * 初始化仅看老师按钮
     */
    private void initSeeOnlyButton(View containerView) {
        seeOnlyTeacherBtn = (ImageButton) containerView.findViewById(R.id.see_only_teachermsg_btn);
        seeOnlyTeacherBtn.setOnClickListener(new SeeTeacherToggleListener(this));
    }
}
