package com.tencent.liteav.basic.opengl;

import android.graphics.Bitmap;

/** Stand-in for the LiteAV SDK's TakePhotoListener. */
public interface TakePhotoListener {
    void onTakePhotoComplete(Bitmap bitmap);
}
