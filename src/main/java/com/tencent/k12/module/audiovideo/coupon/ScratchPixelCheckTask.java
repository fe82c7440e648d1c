/*
 * Measures how much of the scratch layer has been erased. Once the erased share passes the view's
 * completePercentage, it marks the view done and notifies the listener on the UI thread.
 */
package com.tencent.k12.module.audiovideo.coupon;

import android.graphics.Bitmap;

import com.tencent.k12.common.core.ThreadMgr;

class ScratchPixelCheckTask implements Runnable {
    final ScratchView view;

    ScratchPixelCheckTask(ScratchView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Nothing to do once an earlier run has completed the view.
        if (view.destroyed) {
            return;
        }
        int width = this.view.getWidth();
        int height = this.view.getHeight();
        int allPixelCount = width * height;

        float allPixelF = allPixelCount;
        Bitmap bitmap = this.view.layerBitmap;
        int[] mPixels = new int[allPixelCount];
        bitmap.getPixels(mPixels, 0, width, 0, 0, width, height);
        float erasePixelCount = 0;//擦除的区域

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int index = i + j * width;
                // A packed ARGB int is non-negative only when its alpha is below 128, so such
                // pixels count as erased.
                if (mPixels[index] >= 0) {
                    erasePixelCount++;
                }
            }
        }
        if (erasePixelCount > 0 && allPixelF > 0) {
            // Example: a 100x50 view has 5000 pixels, and 2600 erased gives 52.0. This truncates
            // to 52, which must be strictly above completePercentage.
            float percent = (erasePixelCount * 100) / allPixelF;
            int cent = (int) percent;
            if (cent > view.completePercentage) {
                // Set first so later runs return early and completion fires once.
                this.view.destroyed = true;
                this.view.postInvalidate();
                if (this.view.completeListener != null) {
                    ThreadMgr.getInstance().getUIThreadHandler().post(new ScratchCompleteTask(this));
                    ThreadMgr.getInstance().getSubThreadHandler().removeCallbacks(view.scratchTask);
                }
            }
        }
    }
}
