/*
 * Runs when a picture described by a PicState loads into a chat bubble: it copies the state's
 * full-size and thumbnail URLs onto the message and flags the bubble's thumbnail as downloaded.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;
import com.tencent.k12.module.txvideoplayer.classlive.common.AnnexPicUrlHelper;

class PicStateLoadCompleteListener implements ILoadingComplete {
    final ChatPicMsgViewHolder holder;
    final ChatMessage message;
    final AnnexPicUrlHelper.PicUrlData.PicState picState;
    final ChatMsgBubbleImageView view;

    PicStateLoadCompleteListener(ChatPicMsgViewHolder holder, ChatMessage message, AnnexPicUrlHelper.PicUrlData.PicState picState, ChatMsgBubbleImageView view) {
        this.holder = holder;
        this.message = message;
        this.picState = picState;
        this.view = view;
    }

    @Override
    public void onLoadingComplete(String imageUri, View targetView, Bitmap bitmap) {
        // The URLs are taken from picState, not from the imageUri argument, so the message holds
        // the state's pair regardless of which address the loader reports.
        message.picUrl = picState.picUrl;
        message.thumbPicUrl = picState.thumbPicUrl;
        view.setThumbPicDownLoadStatus(true);
        LogUtils.d("ChatPicMsgViewHolder", "loading image success5");
    }
}
