/*
 * Records a failed thumbnail load on the bubble's image view, which keeps its download status
 * false so the next tap in BubbleImageClickListener loads the thumbnail again.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

class BubbleLoadFailedListener implements ILoadingFailed {

    final BubbleImageClickListener bubble;

    BubbleLoadFailedListener(BubbleImageClickListener bubble) {
        this.bubble = bubble;
    }

    @Override
    public void onLoadingFailed(String picUrl, View view, Exception e) {
        bubble.imageView.setThumbPicDownLoadStatus(false);
        LogUtils.d("ChatMsgBubbleImageView", "load image fail");
    }
}
