/*
 * Receives image load failures for picture bubbles and only logs them; the message, its view and
 * any request flag are left untouched, so nothing retries from here.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

/**
 * 图片下载失败，仅记录日志
 */
class BubblePicLoadFailListener implements ILoadingFailed{

    BubblePicLoadFailListener(BubblePicItemBuilder parent) {
        builder = parent;
    }

    final BubblePicItemBuilder builder;

    @Override
    public void onLoadingFailed(String imageName, View imgView, Exception e) {

        LogUtils.d("BubblePicItemBuilder", "loading image fail");
    }
}
