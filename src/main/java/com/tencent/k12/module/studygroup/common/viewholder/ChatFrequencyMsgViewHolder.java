/*
 * Row for frequency-control messages: the Context constructor inflates layout_frequency_ctrl_view
 * once and adds it to an SGChatBackgroundView, and bindView leaves that view unchanged for any
 * message.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.k12.R;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.FrequencyCtrlMessage;
import com.tencent.k12.module.studygroup.common.widget.SGChatBackgroundView;

public class ChatFrequencyMsgViewHolder extends BaseChatMsgViewHolder {
    private View contentView;

    public ChatFrequencyMsgViewHolder(Context context) {
        this(new SGChatBackgroundView(context));
        // contentView stays null when the holder is built through the View constructor, so
        // getContentView then returns null.
        contentView = View.inflate(context, R.layout.layout_frequency_ctrl_view, null);
        ((SGChatBackgroundView)itemView).addContentView(contentView);
    }

    public ChatFrequencyMsgViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(BaseMessage baseMessage, int position, int viewType) {
        if (!(baseMessage instanceof FrequencyCtrlMessage)) {
            return;
        }
    }

    @Override
    public View getContentView() {
        return contentView;
    }
}
