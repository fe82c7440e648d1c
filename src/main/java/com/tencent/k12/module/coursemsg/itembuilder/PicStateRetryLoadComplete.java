/*
 * Completes the retry that loaded the state's full picture after an earlier load failed, reading
 * message, state and view from the fail listener that started it.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

/**
 * 再次下载大图后进行回填
 */
class PicStateRetryLoadComplete implements ILoadingComplete {

    PicStateRetryLoadComplete(PicStateRetryLoadFailListener listener) {
        retryListener = listener;
    }
    final PicStateRetryLoadFailListener retryListener;
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        retryListener.message.picUrl = retryListener.state.picUrl;
        // The thumbnail URL is set to the full picture URL too, as that is the image now shown.
        retryListener.message.thumbPicUrl = retryListener.state.picUrl;
        retryListener.view.setThumbPicDownLoadStatus(true);
        LogUtils.d("BubblePicItemBuilder", "loading image success4");
    }
}
