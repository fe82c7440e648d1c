/*
 * Image-loader success callback for picture reloads on later binds. When the loaded view is a
 * ChatMsgBubbleImageView, it marks the thumbnail as downloaded, and it always logs success.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class PicLoadingCompleteListener implements ILoadingComplete {

    final ChatPicMsgViewHolder holder;

    PicLoadingCompleteListener(final ChatPicMsgViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Views of any other type are not flagged; only the log line below runs.
        if (view instanceof ChatMsgBubbleImageView) {
            ((ChatMsgBubbleImageView)view).setThumbPicDownLoadStatus(true);
        }
        LogUtils.d("ChatPicMsgViewHolder", "loading image success1");
    }
}
