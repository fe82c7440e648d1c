/*
 * Chat image bubble that keeps the base setup and then sets padding of 0 left, 5 top, 10 right and
 * 5 bottom, in raw pixels rather than dp.
 */
package com.tencent.k12.module.studygroup.common.widget;

import android.content.Context;

import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;

public class SGChatMsgBubbleImageView extends ChatMsgBubbleImageView {

    public SGChatMsgBubbleImageView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        setPadding(0, 5, 10, 5);
    }
}
