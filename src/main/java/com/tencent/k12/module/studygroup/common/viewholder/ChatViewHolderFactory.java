/*
 * Maps an adapter view type to a new holder: 0 text, 1 picture, 2 flower, 3 frequency control, 5
 * praise. Any other value, 4 included, falls back to a text holder. Only the picture holder
 * receives infoHolder.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.content.Context;

import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;

public class ChatViewHolderFactory {

    public BaseChatMsgViewHolder build(Context context, ClassroomMsgSession.ClassroomInfoHolder infoHolder, int viewType) {
        BaseChatMsgViewHolder viewHolder;
        switch (viewType) {
            case 0:
                viewHolder = new ChatTextMsgViewHolder(context);
                break;
            case 2:
                viewHolder = new FlowerTextMsgViewHolder(context);
                break;
            case 3:
                viewHolder = new ChatFrequencyMsgViewHolder(context);
                break;
            case 1:
                viewHolder = new ChatPicMsgViewHolder(context, infoHolder);
                break;
            case 5:
                viewHolder = new ChatPraiseMsgViewHolder(context);
                break;
            // A fallback text holder binds whatever message it gets by casting it to ChatMessage.
            default:
                viewHolder = new ChatTextMsgViewHolder(context);
                break;
        }
        return viewHolder;
    }
}
