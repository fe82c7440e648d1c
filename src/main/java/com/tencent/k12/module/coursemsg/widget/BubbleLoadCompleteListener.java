/*
 * Marks the bubble's thumbnail as downloaded when the image loader finishes, so a later tap in
 * BubbleImageClickListener no longer retries the load. The loaded bitmap itself is ignored.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class BubbleLoadCompleteListener implements ILoadingComplete {

    final BubbleImageClickListener bubble;

    BubbleLoadCompleteListener(BubbleImageClickListener bubble) {
        this.bubble = bubble;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        bubble.imageView.setThumbPicDownLoadStatus(true);
        LogUtils.d("ChatMsgBubbleImageView", "load image success");
    }
}
