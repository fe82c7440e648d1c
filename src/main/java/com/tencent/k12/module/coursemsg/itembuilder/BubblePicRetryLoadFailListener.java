package com.tencent.k12.module.coursemsg.itembuilder;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

/**
 * 图片信息尝试再次下载原图
 */
class BubblePicRetryLoadFailListener implements ILoadingFailed {

    BubblePicRetryLoadFailListener(BubblePicItemBuilder parent, MsgItemDef.ImageItem item, ChatMessage message, ChatMsgBubbleImageView view) {
        builder = parent;
        this.item = item;
        this.message = message;
        this.view = view;
    }
    /**
     * BubblePicRetryLoadComplete reads item, message and view from this listener.
     */
    final BubblePicItemBuilder builder;
    final MsgItemDef.ImageItem item;
    final ChatMessage message;
    final ChatMsgBubbleImageView view;
    /**
     * Retries once with the full picture URL; an empty picUrl means no retry. The retry reports its
     * failure here too: when there is no full picture or it failed as well, picRequested is
     * cleared so a later bind loads the message again.
     */
    @Override
    public void onLoadingFailed(String imageName,  View imgView, Exception e) {
        if (!TextUtils.isEmpty(item.picUrl) && !item.picUrl.equals(imageName)) {
            EduImageLoader.getInstance().load(item.picUrl).
                    apply(builder.buildLoaderOption()).
                    loadingFailed(this).
                    loadingComplete(new BubblePicRetryLoadComplete(this)).
                    display(view);
        }
        else {
            message.picRequested = false;
        }
    }

}
