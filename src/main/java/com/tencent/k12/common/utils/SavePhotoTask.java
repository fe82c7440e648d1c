/*
 * Fetches a bitmap from a URL with `PhotoSaveTool`, saves it to the photo album, then frees it.
 * All of this runs synchronously inside `run`.
 */
package com.tencent.k12.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 文件作用：保存图片任务
 * 功能说明：从URL获取图片并保存到相册，随后回收Bitmap。
 * 持有信息：图片URL、Context引用。
 */
final class SavePhotoTask implements Runnable {
    final String url;
    final Context context;

    SavePhotoTask(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        Bitmap imgBitmap = PhotoSaveTool.getBitmapFromURL(url);
        // The save is called even when the fetch returned null; what happens then is up to
        // `PhotoSaveTool`.
        PhotoSaveTool.save2PhotoAlbums(context, imgBitmap);
        // Recycling after the save releases the bitmap's pixel memory. The null and `isRecycled`
        // checks avoid a null dereference and a second recycle.
        if (imgBitmap != null && !imgBitmap.isRecycled()) {
            imgBitmap.recycle();
        }
    }
}
