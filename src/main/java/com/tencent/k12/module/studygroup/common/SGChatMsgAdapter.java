/*
 * RecyclerView adapter for the study-group chat that keeps two lists. msgList holds every message.
 * visibleMsgList holds the teacher-only subset: chats from organization users or the current
 * account, flowers sent by or to the current account, and frequency-control and praise messages.
 * seeMode picks which list drives item count, view type and binding. Each add or update filters
 * the message into the visible list, trims both lists and then notifies a full data change.
 */
package com.tencent.k12.module.studygroup.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.misc.UserRole;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.msg.FlowerMessage;
import com.tencent.k12.module.coursemsg.msg.FrequencyCtrlMessage;
import com.tencent.k12.module.coursemsg.msg.PraiseMessage;
import com.tencent.k12.module.studygroup.common.viewholder.BaseChatMsgViewHolder;
import com.tencent.k12.module.studygroup.common.viewholder.ChatViewHolderFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SGChatMsgAdapter extends RecyclerView.Adapter<BaseChatMsgViewHolder> {
    private final static String TAG = "SGChatMsgAdapter";
    /**
     * Cap for msgList; visibleMsgList is cut at this size as well. It also fixes visibleMsgList's
     * initial capacity, which setMaxMsgCount does not change later.
     */
    protected int maxMsgCount = 500;

    private List<BaseMessage> msgList = new LinkedList<>();
    protected List<BaseMessage> visibleMsgList = new ArrayList<>(maxMsgCount);
    private int unreadCount = 0; // 没有读取的条数

    /**
     * With any value other than 0 or 1, getCount returns 0 and getItem returns null, while
     * getDisplayList falls back to msgList.
     */
    public int seeMode = 1; // 1: "全部", 0: "只看老师"
    private Context context;
    private ClassroomMsgSession.ClassroomInfoHolder infoHolder;

    private ChatViewHolderFactory viewHolderFactory;
    /**
     * Package-private so ChatItemLongClickListener can read it at click time; it may be null.
     */
    OnLongClickListener longClickListener;
    /**
     * 构造函数
     */
    public SGChatMsgAdapter(Context context) {
        this.context = context;
        viewHolderFactory = new ChatViewHolderFactory();
    }

    public void setOnLongClickListener(OnLongClickListener listener){
        this.longClickListener = listener;
    }

    @NonNull
    @Override
    public BaseChatMsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the message's msgType. infoHolder is passed as it stands when the holder is
        // created, which is null before setInfoHolder is called.
        return viewHolderFactory.build(context, infoHolder,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseChatMsgViewHolder holder, int position) {
        holder.bindView(getDisplayList().get(position), position,getCount());

        // A fresh listener is attached on every bind so that it captures this holder and its
        // current position.
        holder.itemView.setOnLongClickListener(new ChatItemLongClickListener(this,holder,position));
    }

    @Override
    public int getItemCount() {
        return getDisplayList().size();
    }

    @Override
    public int getItemViewType(int position) {
        BaseMessage message = getDisplayList().get(position);
        return message.msgType;
    }


    public void setInfoHolder(ClassroomMsgSession.ClassroomInfoHolder infoHolder){
        this.infoHolder = infoHolder;
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    public void addMsg(BaseMessage msg){
        // Unlike the indexed overload, this one neither skips null nor checks for duplicates. A
        // null message is appended to msgList but never to the visible list.
        msgList.add(msg);
        addToSeeTeacherList(msg);
        // msgList is capped first, and then the visible list is cut to three quarters once it
        // has reached the cap.
        trimMsgListToMaxCount();
        trimVisibleToThreeQuarters();
        this.notifyDataSetChanged();
    }

    public void addMsg(int index,BaseMessage msg){
        if(msg == null){
            return;
        }
        if(msgList.contains(msg)){
            return;
        }
        // An index at or past the end appends the message. In the visible list the message is
        // always appended at the end, whatever the index.
        if(index >= msgList.size()){
            msgList.add(msg);
        }else{
            msgList.add(index,msg);
        }
        addToSeeTeacherList(msg);
        trimMsgListToMaxCount();
        trimVisibleToThreeQuarters();
        this.notifyDataSetChanged();
    }

    public void updateAdapter(BaseMessage msg){
        addMsg(msg);
        refresh();
    }

    /**
     * Replaces, in place, every entry whose msgId equals msgSeq in both lists. The replacement is
     * not refiltered, so it is in visibleMsgList only where the old message was. Nothing is added
     * when no id matches.
     */
    public void updateAdapter(long msgSeq,BaseMessage msg)
    {
        for(int i = 0; i < msgList.size();i++)
        {
            BaseMessage msgTmp = msgList.get(i);
            if(msgTmp.msgId == msgSeq)
            {
                msgList.set(i,msg);
            }
        }
        for (int j = 0; j < visibleMsgList.size(); j++)
        {
            BaseMessage msgTmp = visibleMsgList.get(j);
            if(msgTmp.msgId == msgSeq)
            {
                visibleMsgList.set(j,msg);
            }
        }
        trimMsgListToMaxCount();
        trimVisibleToThreeQuarters();
        this.notifyDataSetChanged();
    }


    /**
     * Filter for the teacher-only view. It only appends and does not check for duplicates; message
     * types not listed here never enter visibleMsgList.
     */
    public void addToSeeTeacherList(BaseMessage msg) {
        if(msg == null){
            return;
        }
        if (msg instanceof ChatMessage) {
            String accountId = AppRunTime.getInstance().getCurrentAccountData().getAccountId();
            ChatMessage msg_obj = (ChatMessage) msg;
            if(accountId == null || msg_obj.fromUin == null)
            {
                return;
            }
            // For example, the current student's own chat is kept, another student's chat is
            // dropped, and any organization user's chat is kept.
            if (UserRole.isOrgUser(msg_obj.role) || msg_obj.fromUin.equals(accountId)) {
                visibleMsgList.add(msg);
            }

        } else if (msg instanceof FlowerMessage) {
            String accountId = AppRunTime.getInstance().getCurrentAccountData().getAccountId();
            FlowerMessage msg_obj = (FlowerMessage) msg;
            // String.valueOf yields a non-null string, for example "null" for a null object, so
            // here only a null accountId skips the message.
            String src_acct= String.valueOf(msg_obj.fromUin);
            String dst_acct= String.valueOf(msg_obj.toUin);
            if(accountId == null || src_acct == null || dst_acct == null)
            {
                return;
            }
            if (src_acct.compareTo(accountId) == 0 || dst_acct.compareTo(accountId) == 0) {
                visibleMsgList.add(msg);
            }
        } else if (msg instanceof FrequencyCtrlMessage) {
            visibleMsgList.add(msg);
        } else if (msg instanceof PraiseMessage){
            visibleMsgList.add(msg);
        }
    }

    /**
     * Stores the caller's list itself as msgList. visibleMsgList is not rebuilt and no notify is
     * sent, and later adds and trims change the caller's list.
     */
    public void setList(List<BaseMessage> list) {
        msgList = list;

    }

    public void setSeeMode(int seeMode) {
        this.seeMode = seeMode;
    }
    /**
     * 根据查看模式返回当前列表的长度
     *
     * @return 消息列表的长度
     */
    public int getCount() {
        int size = 0;
        if (seeMode == 1) {
            size = msgList.size();
        } else if (seeMode == 0) {
            size = visibleMsgList.size();
        }
        return size;
    }

    /**
     * 根据查看模式取对应列表中的消息
     */
    public BaseMessage getItem(int position) {
        // A position at or past the end of the chosen list yields null instead of throwing.
        BaseMessage msg = null;
        if (seeMode == 1) {
            if(position < msgList.size()) {
                msg = msgList.get(position);
            }
        } else if (seeMode == 0) {
            if(position < visibleMsgList.size()) {
                msg = visibleMsgList.get(position);
            }

        }
        return msg;
    }

    /**
     * Falls back to msgList for any seeMode other than 0, so getItemCount reports msgList's size
     * for such a mode even though getCount reports 0.
     */
    private List<BaseMessage> getDisplayList(){
        List<BaseMessage> messages = msgList;
        if(seeMode == 1){
            messages = msgList;
        }else if(seeMode == 0){
            messages = visibleMsgList;
        }
        return messages;
    }


    /**
     * 1. 如果列表中消息数小于最大消息显示数，则直接返回
     * 2. 否则，列表中的消息数大于等于最大消息显示数，则需要清理一些消息
     */
    private void trimVisibleToThreeQuarters() {
        if (visibleMsgList == null) {
            LogUtils.e("SGChatMsgAdapter", "list is null, this can not happen!");
            return;
        }
        int size = visibleMsgList.size();
        if (size < maxMsgCount) {
            return;
        }
        // The trigger is the visible list's size, and entries are removed from the head of
        // visibleMsgList. For example, with a cap of 500 and 520 visible messages, 520 - 375 = 145
        // of the oldest visibleMsgList entries are dropped.
        int count = size - (int) (maxMsgCount * 0.75);
        if (visibleMsgList.size() >= count && count >= 0) {
            visibleMsgList.subList(0, count).clear();
        }
    }

    /**
     * 超过最大显示消息数，从列表开头清理多出的消息
     */
    private void trimMsgListToMaxCount() {
        if (msgList == null) {
            LogUtils.e("SGChatMsgAdapter", "list is null, this can not happen!");
            return;
        }
        // Cuts msgList to exactly the cap by dropping the oldest messages: with a cap of 500, 501
        // messages lose 1 and 500 lose none. Messages dropped here stay in visibleMsgList.
        int size = msgList.size();
        if (size < maxMsgCount) {
            return;
        }
        int count = size - maxMsgCount;
        if (msgList.size() >= count && count >= 0) {
            msgList.subList(0, count).clear();
        }

    }


    public void setMaxMsgCount(int max_count) {
        maxMsgCount = max_count;
    }

    /**
     * 清空消息列表
     */
    public void clear() {
        // Only msgList is cleared. visibleMsgList and the unread count are kept, so teacher-only
        // mode still shows the old messages.
        msgList.clear();
        refresh();
    }

    public void addUnread() {
        unreadCount++;
    }

    public void clearUnread() {
        unreadCount = 0;
    }

    public int getNewMsgNumber() {
        return unreadCount;
    }

    public interface OnLongClickListener{

        void onLongClick(View view, int position);
    }
}
