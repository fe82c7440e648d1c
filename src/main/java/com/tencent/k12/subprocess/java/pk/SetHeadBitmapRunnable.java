/*
 * Sets the given bitmap on the view's emptyHeadView when that field is non-null, logging the
 * running thread's name. As an Android view change, it must run on the thread that owns the view.
 */
package com.tencent.k12.subprocess.java.pk;

import android.graphics.Bitmap;
import android.util.Log;

class SetHeadBitmapRunnable implements Runnable {
    final Bitmap bitmap;
    final PKHeadGLView view;

    SetHeadBitmapRunnable(PKHeadGLView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Log.d("PKHeadGLView", "当前线程为 " + Thread.currentThread().getName());

        if (view.emptyHeadView != null)
            view.emptyHeadView.setImageBitmap(this.bitmap);
    }
}
