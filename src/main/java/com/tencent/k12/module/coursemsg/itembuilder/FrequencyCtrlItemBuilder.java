/*
 * Supplies the row for a frequency-control message: a fixed inflated layout with no data bound
 * from the message.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.k12.R;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.FrequencyCtrlMessage;

public class FrequencyCtrlItemBuilder implements ChatItemBuilder {

    @Override
    public View getView(int position, int listItemType, BaseMessage bm,
                        View convertView, ViewGroup parent,
                        OnLongClickAndTouchListener longClick) {
        // Any other message type gets no view.
        if (!(bm instanceof FrequencyCtrlMessage)) {
            return null;
        }

        View view = null;
        if (convertView != null) {
            // A passed-in view is returned as is, with nothing rebound.
            view = convertView;
        } else {
            view = View.inflate(parent.getContext(), R.layout.layout_frequency_ctrl_view, null);
        }

        return view;
    }

    @Override
    public void setInfoHolder(ClassroomMsgSession.ClassroomInfoHolder mInfoPortal) {

    }

}
