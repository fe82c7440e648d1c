/*
 * Default chat view controller. It finds a ChatListView and a new-message button inside a given
 * root view, attaches a ChatAdapter to the list, and hands each list or adapter operation to one
 * of them. initChatView must run first, because the other methods use the fields it sets. Only
 * setOnScrollListener, setChatMsgNewBtnContent, hideChatMsgNewBtn and showChatMsgNewBtn check for
 * null. Scroll and long-click events from the list are wrapped in forwarder objects that convert
 * them to the LiveChatViewController listener types.
 */
package com.tencent.k12.module.audiovideo.chat;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.tencent.k12.R;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.ChatAdapter;
import com.tencent.k12.module.coursemsg.widget.ChatListView;

public class DFLiveChatViewController implements LiveChatViewController {
    private ChatListView chatListView;
    private Button newMsgButton;
    private ChatAdapter chatAdapter;

    @Override
    public void initChatView(Activity activity, View view, ClassroomMsgSession.ClassroomInfoHolder infoHolder) {
        chatListView = (ChatListView) view.findViewById(R.id.chatmsg_listview);
        newMsgButton = (Button) view.findViewById(R.id.chatmsg_new);
        chatAdapter = new ChatAdapter(activity);
        // The adapter gets the info holder and the list view before it is set on the list, so it
        // is fully configured when the list first asks it for rows.
        chatAdapter.setInfoHolder(infoHolder);
        chatAdapter.setListView(chatListView);
        chatListView.setAdapter(chatAdapter);
    }

    @Override
    public void addMsg(BaseMessage baseMessage) {
        chatAdapter.addMsg(baseMessage);
    }

    @Override
    public void refresh() {
        chatAdapter.refresh();
    }

    @Override
    public int getLastVisiblePosition() {
        return chatListView.getLastVisiblePosition();
    }

    @Override
    public int getCount() {
        return chatListView.getCount();
    }

    @Override
    public int getNewMsgNumber() {
        return chatAdapter.getNewMsgNumber();
    }

    @Override
    public void setSeeMode(int seeMode) {
        chatAdapter.setSeeMode(seeMode);
    }

    @Override
    public void setSelection(int pos) {
        chatListView.setSelection(pos);
    }

    @Override
    public BaseMessage getItem(int pos) {
        // Reads through the adapter currently attached to the list, not through chatAdapter
        // directly; the cast throws ClassCastException if that item is not a BaseMessage.
        return (BaseMessage) chatListView.getAdapter().getItem(pos);
    }

    @Override
    public void updateAdapter(BaseMessage baseMessage) {
        chatAdapter.updateAdapter(baseMessage);
    }

    @Override
    public void updateAdapter(long localId, BaseMessage msg) {
        chatAdapter.updateAdapter(localId, msg);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        chatListView.setOnTouchListener(listener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Returns silently if called before initChatView, so a listener set too early is dropped,
        // not stored for later.
        if (chatAdapter == null || chatListView == null) return;

        // One forwarder instance goes to both the adapter and the list view, so scroll states from
        // either one reach the same listener.
        ScrollStateForwarder forwarder = new ScrollStateForwarder(this, listener);
        chatAdapter.setScrollListener(forwarder);
        chatListView.setOnScrollListener(forwarder);
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        // Each call creates a new forwarder and replaces the list's previous long-click listener.
        LongClickForwarder forwarder = new LongClickForwarder(this, listener);
        chatListView.setOnItemLongClickListener(forwarder);
    }

    @Override
    public void setChatMsgNewBtnClickListener(View.OnClickListener listener) {
        newMsgButton.setOnClickListener(listener);
    }

    @Override
    public void setChatMsgNewBtnContent(int content) {
        // A count of zero or less leaves the button as it is and does not hide it. For example,
        // content 3 makes the button visible with the text "3".
        if (content <= 0 || newMsgButton == null) return;

        newMsgButton.setVisibility(View.VISIBLE);
        newMsgButton.setText(String.valueOf(content));
    }

    @Override
    public void hideChatMsgNewBtn() {
        if (newMsgButton == null) return;

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        newMsgButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showChatMsgNewBtn() {
        if (newMsgButton == null) return;

        // Shows the button again only while the adapter still counts new messages; a count of zero
        // leaves it hidden.
        if (getNewMsgNumber() != 0) {
            newMsgButton.setVisibility(View.VISIBLE);
        }
    }
}
