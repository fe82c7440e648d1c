/*
 * Handles a failed PicState picture load by retrying once with the state's full-size URL into the
 * same bubble, using the holder's loader options.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;
import com.tencent.k12.module.txvideoplayer.classlive.common.AnnexPicUrlHelper;

class PicStateLoadFailedListener implements ILoadingFailed {
    final ChatPicMsgViewHolder holder;
    final AnnexPicUrlHelper.PicUrlData.PicState picState;
    final ChatMessage message;
    final ChatMsgBubbleImageView view;

    PicStateLoadFailedListener(ChatPicMsgViewHolder holder, AnnexPicUrlHelper.PicUrlData.PicState picState, ChatMessage message, ChatMsgBubbleImageView view) {
        this.holder = holder;
        this.picState = picState;
        this.message = message;
        this.view = view;
    }

    @Override
    public void onLoadingFailed(String imageUri, View targetView, Exception e) {
        // A null or empty picUrl skips the retry, so the bubble stays in its failed state and the
        // message keeps its previous URLs.
        if (!TextUtils.isEmpty(picState.picUrl)) {
            // The retry has no failure listener, so a second failure ends the chain silently;
            // PicStateRetryCompleteListener reads picState, message and view back through this
            // object.
            EduImageLoader.getInstance().load(picState.picUrl).apply(holder.buildLoaderOption()).loadingComplete(new PicStateRetryCompleteListener(this)).display(view);
        }
    }
}
