/*
 * Runs when an image item's load into a chat bubble succeeds: it copies the item's full-size and
 * thumbnail URLs onto the message and flags the bubble's thumbnail as downloaded.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class ImageMsgLoadCompleteListener implements ILoadingComplete {
    final ChatPicMsgViewHolder holder;
    final ChatMessage message;
    final MsgItemDef.ImageItem item;
    final ChatMsgBubbleImageView view;

    ImageMsgLoadCompleteListener(ChatPicMsgViewHolder holder, ChatMessage message, MsgItemDef.ImageItem item, ChatMsgBubbleImageView view) {
        this.holder = holder;
        this.message = message;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onLoadingComplete(String url, View targetView, Bitmap bitmap) {
        // Both URLs come from the item, not from the url argument, so the message records the
        // item's pair whichever address the loader reported.
        message.picUrl = item.picUrl;
        message.thumbPicUrl = item.thumbUrl;
        view.setThumbPicDownLoadStatus(true);
        LogUtils.d("ChatPicMsgViewHolder", "loading image success3");
    }
}
