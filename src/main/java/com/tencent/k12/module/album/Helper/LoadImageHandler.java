/*
 * Delivers a BitmapLoadTask result to an ILoadImageCallback on the thread whose looper was current
 * when the handler was created, along with the key and args captured at request time.
 */
package com.tencent.k12.module.album.Helper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class LoadImageHandler extends Handler {

    final AlbumCacheHelper helper;
    final AlbumCacheHelper.ILoadImageCallback callback;
    final String key;
    final Object args[];

    LoadImageHandler(AlbumCacheHelper helper, AlbumCacheHelper.ILoadImageCallback callback, String key, Object args[]) {
        super();
        this.helper = helper;
        this.callback = callback;
        this.key = key;
        this.args = args;
    }

    @Override
    public void handleMessage(Message message) {
        // message.obj is null when decoding failed.
        Bitmap bitmap = (Bitmap) message.obj;
        callback.onLoadImageCallBack(bitmap, key, args);
    }
}
