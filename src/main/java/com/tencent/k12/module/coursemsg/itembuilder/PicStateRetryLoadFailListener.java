package com.tencent.k12.module.coursemsg.itembuilder;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;
import com.tencent.k12.module.txvideoplayer.classlive.common.AnnexPicUrlHelper;

/**
 * 下载失败后尝试再次下载大图
 */
class PicStateRetryLoadFailListener implements ILoadingFailed {
    PicStateRetryLoadFailListener(BubblePicItemBuilder parent, AnnexPicUrlHelper.PicUrlData.PicState state, ChatMessage message, ChatMsgBubbleImageView view) {
        builder = parent;
        this.state = state;
        this.message = message;
        this.view = view;
    }
    /**
     * PicStateRetryLoadComplete reads state, message and view from this listener.
     */
    final BubblePicItemBuilder builder;
    final AnnexPicUrlHelper.PicUrlData.PicState state;
    final ChatMessage message;
    final ChatMsgBubbleImageView view;
    /**
     * Retries once with the state's full picture URL; an empty picUrl means no retry. The retry
     * reports its failure here too: when there is no full picture or it failed as well,
     * picRequested is cleared so a later bind loads the message again.
     */
    @Override
    public void onLoadingFailed(String imageName,  View imgView, Exception e) {
        if (!TextUtils.isEmpty(state.picUrl) && !state.picUrl.equals(imageName)) {
            EduImageLoader.getInstance().load(state.picUrl).
                    apply(builder.buildLoaderOption()).
                    loadingFailed(this).
                    loadingComplete(new PicStateRetryLoadComplete(this)).
                    display(view);
        }
        else {
            message.picRequested = false;
        }
    }

}
