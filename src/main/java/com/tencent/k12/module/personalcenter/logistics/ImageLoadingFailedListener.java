/*
 * Image-load failure hook tied to a LogisticsItemView; onLoadingFailed has an empty body, so
 * failures are ignored and the stored view is not used.
 */
package com.tencent.k12.module.personalcenter.logistics;

import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

class ImageLoadingFailedListener implements ILoadingFailed {
    final LogisticsItemView itemView;

    ImageLoadingFailedListener(LogisticsItemView view)
    {
        itemView = view;
    }

    public void onLoadingFailed(String imageUri, View view, Exception e)
    {
    }
}
