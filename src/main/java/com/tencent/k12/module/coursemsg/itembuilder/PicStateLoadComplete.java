/*
 * Handles a successful picture load driven by a picture state. It writes the state's full and
 * thumbnail URLs onto the chat message and marks the bubble view's thumbnail as downloaded. All
 * four references are fixed at construction, one instance per load.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;
import com.tencent.k12.module.txvideoplayer.classlive.common.AnnexPicUrlHelper;

class PicStateLoadComplete implements ILoadingComplete {

    PicStateLoadComplete(BubblePicItemBuilder parent, ChatMessage message, AnnexPicUrlHelper.PicUrlData.PicState state, ChatMsgBubbleImageView view) {

        builder = parent;
        this.message = message;
        this.state = state;
        this.view = view;
    }

    final BubblePicItemBuilder builder;
    final ChatMessage message;
    final AnnexPicUrlHelper.PicUrlData.PicState state;
    final ChatMsgBubbleImageView view;

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        message.picUrl = state.picUrl;
        message.thumbPicUrl = state.thumbPicUrl;
        // The captured view is marked, not the one the loader passes in.
        this.view.setThumbPicDownLoadStatus(true);
        LogUtils.d("BubblePicItemBuilder", "loading image success5");
    }

}
