/*
 * Contract for chat row builders: getView turns one message into a row view and may reuse
 * convertView, while setInfoHolder passes in classroom information. OnLongClickAndTouchListener
 * joins long-click and touch callbacks in one type.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;

public interface ChatItemBuilder {
    public interface OnLongClickAndTouchListener extends View.OnLongClickListener, View.OnTouchListener {
    }

    View getView(int position, int viewType, BaseMessage message, View convertView, ViewGroup parent, OnLongClickAndTouchListener listener);

    void setInfoHolder(ClassroomMsgSession.ClassroomInfoHolder infoHolder);
}
