/*
 * Shows a note thumbnail once its image has loaded. The loaded bitmap goes through the control
 * view's createThumbnail, and the result is placed in the note thumb view, centred on the
 * horizontal offset given at construction.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class CoverLoadingListener implements ILoadingComplete {
    final float offsetX;
    final TXPlayerControlView view;

    CoverLoadingListener(TXPlayerControlView view, float offsetX) {
        this.view = view;
        this.offsetX = offsetX;
    }

    @Override
    public void onLoadingComplete(String imageUri, View loadedView, Bitmap bitmap) {
        try {
            Bitmap bmp = view.createThumbnail(bitmap);
            // A null or recycled thumbnail is skipped, leaving the previous image.
            if (bmp != null && !bmp.isRecycled()) {
                view.noteThumbView.setImageBitmap(bmp);
                // Centres on offsetX plus 2 dp; for example, offsetX 300 with a 120 px wide bitmap
                // gives 240 plus dp2px(2).
                view.noteThumbView.setTranslationX(offsetX - bmp.getWidth() / 2 + Utils.dp2px(2f));
            }
        } catch (Exception e) {
            // Only the message is logged, and the thumb view keeps whatever it showed before.
            LogUtils.e("bitmapException", e.getMessage());
        }
    }
}
