package com.tencent.k12.module.coursemsg.itembuilder;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

/**
 * A second failure leaves the message URLs unchanged and clears picRequested, so a later bind
 * fetches the picture again.
 */
class RetryLoadFailedListener implements ILoadingFailed {

    @Override
    public void onLoadingFailed(String s, View view, Exception e) {
        LogUtils.d("BubblePicItemBuilder", "loading image fail");
        owner.owner.message.picRequested = false;
    }

    final ThumbLoadFailedRetry owner;

    RetryLoadFailedListener(ThumbLoadFailedRetry owner) {
        this.owner = owner;
    }
}
