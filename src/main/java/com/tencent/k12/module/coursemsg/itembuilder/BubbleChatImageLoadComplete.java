/*
 * Handles a successful thumbnail load for a picture bubble. It copies the image item's full and
 * thumbnail URLs onto the chat message and marks the bubble view's thumbnail as downloaded. The
 * item, message and view are fixed at construction, so one instance serves one load.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class BubbleChatImageLoadComplete implements ILoadingComplete {

    BubbleChatImageLoadComplete(BubblePicItemBuilder parent, ChatMessage message, MsgItemDef.ImageItem item, ChatMsgBubbleImageView view) {

        builder = parent;
        this.message = message;
        this.item = item;
        this.view = view;
    }

    final BubblePicItemBuilder builder;
    final ChatMessage message;
    final MsgItemDef.ImageItem item;
    final ChatMsgBubbleImageView view;

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        message.picUrl = item.picUrl;
        message.thumbPicUrl = item.thumbUrl;
        // Uses the view captured at construction, not the view the loader passes in.
        this.view.setThumbPicDownLoadStatus(true);
        LogUtils.d("BubblePicItemBuilder", "loading image success3");
    }

}
