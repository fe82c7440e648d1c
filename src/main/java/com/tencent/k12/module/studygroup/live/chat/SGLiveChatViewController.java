/*
 * Chat list controller for study-group lessons, built on a vertical RecyclerView and
 * SGChatMsgAdapter. It tracks autoScroll: while true, each added message scrolls the list to the
 * newest item; while false, the adapter counts unread messages for the new-message button.
 * Auto-scroll turns off when the last visible item is not the newest. It turns back on, clearing
 * the unread count, when the list is scrolled to the newest item or a message is updated.
 * initChatView must run before the other methods, because it creates the adapter and the list.
 */
package com.tencent.k12.module.studygroup.live.chat;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.chat.LiveChatViewController;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.studygroup.common.SGChatMsgAdapter;

public class SGLiveChatViewController implements LiveChatViewController {

    /**
     * Starts true so the first messages follow the bottom of the list.
     */
    private boolean autoScroll = true;
    private SGChatMsgAdapter adapter;
    private SGChatRecyclerView recyclerView;
    private Button newMsgButton;

    @Override
    public void initChatView(Activity act, View parentView, ClassroomMsgSession.ClassroomInfoHolder infoHolder) {
        recyclerView = parentView.findViewById(R.id.sg_chat_msg_view);
        newMsgButton = parentView.findViewById(R.id.sg_chatmsg_new);

        recyclerView.setLayoutManager(new LinearLayoutManager(act, RecyclerView.VERTICAL, false));
        adapter = new SGChatMsgAdapter(act);
        adapter.setInfoHolder(infoHolder);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void addMsg(BaseMessage msg) {
        adapter.addMsg(msg);
        if (autoScroll) {
            // Example: if the list holds 5 messages after the add, this scrolls to position 4,
            // which hides the button and clears the unread count.
            setSelection(adapter.getCount()-1);
        } else {
            adapter.addUnread();
        }
    }

    @Override
    public void refresh() {
        adapter.refresh();
    }

    @Override
    public int getLastVisiblePosition() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            // Reading the last visible position also updates autoScroll. On an empty list the
            // manager reports -1, which equals count minus one, so auto-scroll resumes.
            int curPos =  ((LinearLayoutManager) lm).findLastVisibleItemPosition();

            if (curPos == adapter.getCount() - 1) {
                resumeAutoScroll();
            } else {
                autoScroll = false;
            }
            return curPos;
        }
        // A layout manager of another type makes this return 0 and leaves autoScroll unchanged.
        return 0;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public int getNewMsgNumber() {
        return adapter.getNewMsgNumber();
    }

    @Override
    public void setSeeMode(int mode) {
        adapter.setSeeMode(mode);
    }

    @Override
    public void setSelection(int position) {
        recyclerView.scrollToPosition(position);
        // Only a jump to the newest item hides the button and resumes auto-scroll; other positions
        // leave both unchanged.
        if (position == adapter.getCount()-1) {
            hideChatMsgNewBtn();
            resumeAutoScroll();
        }
    }

    @Override
    public BaseMessage getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public void updateAdapter(BaseMessage baseMessage) {
        adapter.updateAdapter(baseMessage);
        // Any message update resumes auto-scroll and clears the unread count; the id-based
        // overload below does not.
        resumeAutoScroll();
    }

    @Override
    public void updateAdapter(long id, BaseMessage baseMessage) {
        adapter.updateAdapter(id,baseMessage);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        recyclerView.setOnTouchListener(l);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Each call wraps the listener in a new object, which replaces the list's previous scroll
        // listener.
        recyclerView.setOnScrollListener(new SGChatScrollListener(this, listener));
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        adapter.setOnLongClickListener(new SGChatLongClickAdapter(this, listener));
    }

    @Override
    public void setChatMsgNewBtnClickListener(View.OnClickListener l) {
        newMsgButton.setOnClickListener(l);
    }

    @Override
    public void setChatMsgNewBtnContent(int num) {
        // A count of zero or less leaves the button as it is, so this method never hides it.
        if (num > 0 && newMsgButton != null) {
            newMsgButton.setVisibility(View.VISIBLE);
            newMsgButton.setText(String.valueOf(num));
        }
    }

    @Override
    public void hideChatMsgNewBtn() {
        if (newMsgButton != null) {
            newMsgButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showChatMsgNewBtn() {
        if (newMsgButton != null) {
            // The button is shown only while the adapter reports unread messages.
            if (getNewMsgNumber() != 0) {
                newMsgButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void resumeAutoScroll() {
        // Unread is cleared whenever following resumes, so the count only covers messages that
        // arrived while auto-scroll was off.
        autoScroll = true;
        adapter.clearUnread();
    }
}
