/*
 * Passes the bitmap the image loader finished with to BrowserPicDialog.onImageReady; the URI and
 * target view are ignored.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class PicLoadingCallback implements ILoadingComplete {

    final BrowserPicDialog dialog;

    PicLoadingCallback(BrowserPicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        dialog.onImageReady(loadedImage);
    }
}
