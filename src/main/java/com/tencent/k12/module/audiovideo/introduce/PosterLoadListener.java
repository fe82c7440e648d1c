/*
 * Image-load callback that stretches the loaded poster bitmap to a fixed 375 by 601 dp, puts it on
 * the IntroduceView's poster background and then makes the poster visible.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

/**
 * 海报图片加载监听器
 */
class PosterLoadListener implements ILoadingComplete {

    PosterLoadListener(IntroduceView introView) {
        this.introduceView = introView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
        if (bmp == null) {
            return;
        }

        int ow = bmp.getWidth();
        int oh = bmp.getHeight();

        // A zero width or height would give infinite scale ratios, so such bitmaps are skipped.
        if (ow == 0 || oh == 0) {
            return;
        }

        // Each axis is scaled on its own, so the aspect ratio is not kept. For example, a 500x1202
        // px source at density 2 (target 750x1202 px) gets ratioX 1.5 and ratioY 1.0.
        float ratioX = (float) (Utils.dp2px(375.0F)) / ow; // 宽度缩放比例
        float ratioY = (float) (Utils.dp2px(601.0F)) / oh; // 高度缩放比例

        // 放大缩小图片
        Matrix postMatrix = new Matrix();
        postMatrix.postScale(ratioX, ratioY);

        // The final argument turns on filtering, which smooths the result when it is scaled.
        Bitmap dstbmp = Bitmap.createBitmap(bmp, 0, 0, ow, oh, postMatrix, true);
        if (dstbmp != null) {
            LogUtils.i("IntroduceView", "Poster Image Load Success");
            introduceView.posterViewBg.setImageBitmap(dstbmp);

            // The poster is only shown after its background holds the scaled bitmap.
            introduceView.posterView.setVisibility(View.VISIBLE);
        }
    }

    final IntroduceView introduceView;
}
