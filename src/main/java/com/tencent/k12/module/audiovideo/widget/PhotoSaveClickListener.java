/*
 * Save button handler for PhotoSaveDialog: it saves the dialog's bitmap to the photo album if the
 * bitmap is usable, otherwise the image URL.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.common.utils.PhotoSaveTool;

class PhotoSaveClickListener implements View.OnClickListener {
    final PhotoSaveDialog dialog;

    PhotoSaveClickListener(PhotoSaveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 保存图片到相册
        if (this.dialog.imageBitmap == null || this.dialog.imageBitmap.isRecycled()) {
            // fall back to the image url if the bitmap is missing or recycled
            if (!TextUtils.isEmpty(this.dialog.imageUrl)) {
                PhotoSaveTool.save2PhotoAlbums(this.dialog.context, this.dialog.imageUrl);
            }
        } else {
            PhotoSaveTool.save2PhotoAlbums(this.dialog.context, this.dialog.imageBitmap);
        }
        // The dialog is cancelled in every case, including when there was neither a bitmap nor a
        // non-empty URL and nothing was saved.
        this.dialog.cancel();
    }
}
