/*
 * ListView adapter for classroom messages that keeps two lists: msgs with every message, and
 * seeTeacherMsgs with the subset that addToSeeTeacherList selects. seeMode picks which list
 * getCount, getItem and getView read. Each add or replace trims both lists against maxMsgCount and
 * then calls notifyDataSetChanged. getView records the newest ChatMessage time it has drawn, and
 * getNewMsgNumber counts chat messages newer than that.
 */
package com.tencent.k12.module.coursemsg.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.coursemsg.itembuilder.ItemBuilderFactory;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.misc.MsgSeeMode;
import com.tencent.k12.module.coursemsg.misc.UserRole;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

    /**
     * Field initializers run in declaration order, so seeTeacherMsgs below gets this 500 as its
     * starting capacity.
     */
    protected int maxMsgCount = 500;// 最大聊天消息条目
    protected Context context;

    public ChatAdapter(Context context) {
        this.context = context;
        // The factory is created here, so setScrollListener and setInfoHolder only forward to it.
        this.itemBuilderFactory = new ItemBuilderFactory(context);
    }

    public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.itemBuilderFactory.setScrollListener(scrollListener);
    }

    public void setListView(ListView lv) {
        listView = lv;
    }
    public ListView getListView() {
        return listView;
    }

    public void setInfoHolder(ClassroomMsgSession.ClassroomInfoHolder infoHolder) {
        this.itemBuilderFactory.setInfoHolder(infoHolder);
    }

    protected ItemBuilderFactory itemBuilderFactory;
    /**
     * New entries go on at the end and trimMsgs removes from index 0, so the oldest messages are
     * dropped first.
     */
    protected List<BaseMessage> msgs = new LinkedList<BaseMessage>();
    protected List<BaseMessage> seeTeacherMsgs = new ArrayList<BaseMessage>(maxMsgCount);

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Appends without the null and duplicate checks of the indexed overload.
     */
    public void addMsg(BaseMessage msg) {
        msgs.add(msg);
        addToSeeTeacherList(msg);
        trimMsgs();
        trimSeeTeacherMsgs();
        notifyDataSetChanged();
    }

    public void addMsg(int index, BaseMessage msg) {

        if (msg == null) {
            return;
        }

        // contains relies on BaseMessage.equals, so an equal message already present is ignored
        // and not moved.
        if (msgs.contains(msg)) {
            return ; //消息列表中已经存在了
        }

        // An index at or past the end appends; for example, index 8 on 5 messages adds at position
        // 5. A negative index makes LinkedList.add throw IndexOutOfBoundsException.
        if (index >= msgs.size()) {
            msgs.add(msg);
        } else {
            msgs.add(index ,msg);
        }
        addToSeeTeacherList(msg);
        trimMsgs();
        trimSeeTeacherMsgs();
        notifyDataSetChanged();
    }


    /**
     * addMsg already notifies, so refresh issues a second notifyDataSetChanged.
     */
    public void updateAdapter(BaseMessage message) {
        addMsg(message);
        refresh();
    }

    /**
     * Replaces in place every entry in both lists whose msgId matches. A message absent from a
     * list is not added, and the teacher filter is not applied again.
     */
    public void updateAdapter(long id, BaseMessage message) {

        for (int i = 0; i < msgs.size(); i++) {
            if (msgs.get(i).msgId == id) {
                msgs.set(i, message);
            }
        }

        for (int i = 0; i < seeTeacherMsgs.size(); i++) {
            if (seeTeacherMsgs.get(i).msgId == id) {
                seeTeacherMsgs.set(i, message);
            }
        }

        trimMsgs();
        trimSeeTeacherMsgs();
        notifyDataSetChanged();
    }

    /**
     * A ChatMessage, including RichChatMessage, is kept when its role is an org user or it came
     * from the current account. A FlowerMessage is kept only when it came from the current
     * account. FrequencyCtrlMessage and PraiseMessage are always kept, and any other type never
     * is. A null account id drops chat and flower messages.
     */
    public void addToSeeTeacherList(BaseMessage msg) {
        if (msg == null) return;

        if (msg instanceof ChatMessage) {
            String accountId = AppRunTime.getInstance().getCurrentAccountData().getAccountId();
            ChatMessage chatMsg = (ChatMessage) msg;
            if (accountId == null || chatMsg.fromUin == null) {
                return;
            }

            if (UserRole.isOrgUser(chatMsg.role) || chatMsg.fromUin.equals(accountId)) {
                seeTeacherMsgs.add(msg);
            }
        } else if (msg instanceof FlowerMessage) {
            String accountId = AppRunTime.getInstance().getCurrentAccountData().getAccountId();
            FlowerMessage flowerMsg = (FlowerMessage) msg;
            if (accountId == null) {
                return;
            }

            if (flowerMsg.fromUin.compareTo(accountId) == 0) {
                seeTeacherMsgs.add(msg);
            }
        } else if (msg instanceof FrequencyCtrlMessage) {
            seeTeacherMsgs.add(msg);
        } else if (msg instanceof PraiseMessage) {
            seeTeacherMsgs.add(msg);
        }
    }

    /**
     * Stores the caller's list itself, so later adds, trims and clear act on it; the teacher list
     * is not rebuilt from it.
     */
    public void setList(List<BaseMessage> list) {
        this.msgs = list;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * ListView expects getItemViewType to return values from 0 to 5 for this count;
     * itemBuilderFactory.getMessageType supplies them.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public boolean hasStableIds() {
        return true ;
    }

    @MsgSeeMode
    public int seeMode = 1;

    public void setSeeMode(@MsgSeeMode int seeMode) {
        this.seeMode = seeMode;
    }

    /**
     * Mode 1 reads the full list, mode 0 the teacher list, and any other value shows no rows.
     */
    @Override
    public int getCount() {
        if (seeMode == 1) {
            return msgs.size();
        } else if (seeMode == 0) {
            return seeTeacherMsgs.size();
        } else {
            return 0;
        }

    }

    /**
     * Returns null for an out-of-range position or an unknown mode instead of throwing.
     */
    @Override
    public Object getItem(int position) {
        if (seeMode == 1) {
            if (position < msgs.size()) {
                return msgs.get(position);
            }
        } else if (seeMode == 0) {
            if (position < seeTeacherMsgs.size()) {
                return seeTeacherMsgs.get(position);
            }
        }
        return null;
    }

    /**
     * Highest msgTime among the ChatMessages drawn so far. It only grows and is not reset by clear
     * or a mode change.
     */
    private long maxChatMsgTime = 0 ;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // An out-of-range position logs an error and returns the recycled view, or a blank View
        // when there is none.
        if (position >= 0 && position < getDisplayMsgs().size()) {
            BaseMessage msg = getDisplayMsgs().get(position);
            if(msg instanceof ChatMessage) {
                if ( maxChatMsgTime < ((ChatMessage) msg).msgTime) {
                    maxChatMsgTime = ((ChatMessage) msg).msgTime;
                }
            }
            // The item builder is chosen per message; a null result is replaced by a blank View
            // below.
            view = itemBuilderFactory.findItemBuilder(msg, this).getView(position, getDisplayMsgs().size() , msg, convertView, parent, null);
        } else {
            LogUtils.e("ChatAdapter", "list position is illegel");
            return convertView == null ? new View(parent.getContext()) : convertView;
        }
        return view == null ? new View(parent.getContext()) : view;
    }

    /**
     * Mode 0 picks the teacher list; every other mode returns msgs.
     */
    private List<BaseMessage> getDisplayMsgs() {

        List<BaseMessage> displayList = msgs;
        if (seeMode == 1) {
            displayList = msgs;
        } else if (seeMode == 0) {
            displayList = seeTeacherMsgs;
        }
        return displayList;
    }

    @Override
    public int getItemViewType(int position) {
        BaseMessage msg;
        if (position >= 0 && position < getDisplayMsgs().size()) {
            msg = getDisplayMsgs().get(position);
        } else {
            LogUtils.e("ChatAdapter", "list position is illegel");
            return 0;
        }
        return itemBuilderFactory.getMessageType(msg);
    }

    /**
     * Once the teacher list reaches maxMsgCount, it is cut from the front to 75 percent of the
     * cap. For example, 500 entries with a cap of 500 drop the oldest 125 and keep 375, so the
     * trim runs about once per 125 additions.
     */
    private void trimSeeTeacherMsgs() {
        if (seeTeacherMsgs == null) {
            LogUtils.e("ChatAdapter", "list is null, this can not happen!");
            return;
        }
        int nCurMsgNum = seeTeacherMsgs.size();
        if (nCurMsgNum < maxMsgCount) {
            return;
        }

        int nTrimNum = nCurMsgNum - (int) (maxMsgCount * 0.75)/*减少25%的消息数*/;
        if (seeTeacherMsgs.size() < nTrimNum || nTrimNum < 0) {
            return;
        }

        seeTeacherMsgs.subList(0, nTrimNum).clear();
    }

    /**
     * Keeps msgs at no more than maxMsgCount by removing only the overflow from the front. For
     * example, 501 entries with a cap of 500 lose the first one; at exactly the cap nTrimNum is 0
     * and nothing is removed.
     */
    private void trimMsgs() {
        if (msgs == null) {
            LogUtils.e("ChatAdapter", "list is null, this can not happen!");
            return;
        }
        int nCurMsgNum = msgs.size();
        if (nCurMsgNum < maxMsgCount) {
            return;
        }

        int nTrimNum = nCurMsgNum - maxMsgCount;
        if (msgs.size() < nTrimNum || nTrimNum < 0) {
            return;
        }

        msgs.subList(0, nTrimNum).clear();
    }

    /**
     * The new cap takes effect at the next trim, which cuts any list already longer than it.
     */
    public void setMaxMsgCount(int count) {
        maxMsgCount = count;
    }

    /**
     * Empties only msgs; seeTeacherMsgs and maxChatMsgTime keep their contents.
     */
    public void clear() {
        this.msgs.clear();
        this.refresh();
    }

    /**
     * 未读消息显示计数器
     */
    public int getNewMsgNumber() {
        // Walks msgs from the newest end, counting ChatMessages newer than maxChatMsgTime, and
        // stops at the first one that is not newer; other message types are skipped. For example,
        // chat times 10, 20, 30, 40 with 20 already drawn give 2.
        if (msgs == null || msgs.isEmpty()) {
            return 0;
        }
        int x = 0;
        for (int i = msgs.size() - 1; i >= 0; i--) {
            BaseMessage msg = msgs.get(i);
            if (msg instanceof ChatMessage) {
                if(((ChatMessage) msg).msgTime > maxChatMsgTime) {
                    x ++ ;
                } else {
                    return x ;
                }
            }
        }
        return x;
    }

    private ListView listView;

}
