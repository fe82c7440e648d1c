/*
 * Image-loader failure callback for picture reloads on later binds. It only logs, so the view
 * shows whatever the loader displays on failure, which buildLoaderOption sets to the default
 * picture.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

class PicLoadingFailedListener implements ILoadingFailed {

    final ChatPicMsgViewHolder holder;

    PicLoadingFailedListener(final ChatPicMsgViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Exception failReason) {
        LogUtils.d("ChatPicMsgViewHolder", "loading image fail");
    }
}
