/*
 * Handles a failed image-item load by retrying once with the item's full-size URL into the same
 * bubble, using the holder's loader options.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

class ImageMsgLoadFailedListener implements ILoadingFailed {
    final ChatPicMsgViewHolder holder;
    final MsgItemDef.ImageItem item;
    final ChatMessage message;
    final ChatMsgBubbleImageView view;

    ImageMsgLoadFailedListener(ChatPicMsgViewHolder holder, MsgItemDef.ImageItem item, ChatMessage message, ChatMsgBubbleImageView view) {
        this.holder = holder;
        this.item = item;
        this.message = message;
        this.view = view;
    }

    @Override
    public void onLoadingFailed(String imageUri, View targetView, Exception e) {
        // A null or empty picUrl means there is nothing to retry, so the bubble keeps its failed
        // state and the message is left alone.
        if (!TextUtils.isEmpty(item.picUrl)) {
            // No failure listener is attached to the retry, so a second failure ends the chain
            // silently; success goes to RetryLoadCompleteListener, which reads item, message and
            // view back from this object.
            EduImageLoader.getInstance().load(item.picUrl).apply(holder.buildLoaderOption()).loadingComplete(new RetryLoadCompleteListener(this)).display(view);
        }
    }
}
