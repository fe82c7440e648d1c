/*
 * Decodes preview bytes and shows them in the gesture controller's preview image, making that
 * image visible first.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;

class PreviewShowRunnable implements Runnable {
    final byte[] bytes;
    final PreviewCallback holder;

    PreviewShowRunnable(PreviewCallback holder, byte[] data) {
        this.holder = holder;
        this.bytes = data;
    }

    @Override
    public void run() {
        holder.controller.previewImage.setVisibility(View.VISIBLE);
        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, leaving a visible
        // but empty image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        holder.controller.previewImage.setImageBitmap(bitmap);
        LogUtils.d("TXVMediaPlayer-PlayerGestureController", "show preview done ");
    }
}
