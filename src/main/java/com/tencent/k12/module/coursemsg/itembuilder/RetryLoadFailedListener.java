package com.tencent.k12.module.coursemsg.itembuilder;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

/**
 * A second failure is only logged: the message URLs stay unchanged and nothing is tried again.
 */
class RetryLoadFailedListener implements ILoadingFailed {

    @Override
    public void onLoadingFailed(String s, View view, Exception e) {
        LogUtils.d("BubblePicItemBuilder", "loading image fail");
    }

    final ThumbLoadFailedRetry owner;

    RetryLoadFailedListener(ThumbLoadFailedRetry owner) {
        this.owner = owner;
    }
}
