/*
 * Long-press handler for a loaded gallery photo that opens a save dialog preset with the bitmap
 * from the load.
 */
package com.tencent.k12.module.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.widget.PhotoSaveDialog;

class PhotoLongClickListener implements View.OnLongClickListener {

    final GalleryLoadCompleteCallback owner;
    final Bitmap bitmap;

    PhotoLongClickListener(GalleryLoadCompleteCallback owner, Bitmap bitmap)
    {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public boolean onLongClick(View v) {
        Context context = this.owner.owner.photoView.getContext();
        PhotoSaveDialog dialog = new PhotoSaveDialog(context);
        dialog.setImageBitmap(this.bitmap);
        // The dialog is shown only while the page's context passes the activity validity check.
        // Either way, returning true reports the long press as handled.
        if (Utils.isActivityValid(context)) {
            dialog.show();
        }
        return true;
    }
}
