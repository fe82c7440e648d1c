/*
 * Before each frame, this listener redraws the window content behind a BlurryView into that view's
 * scratch bitmap and blurs it into the view's blurred bitmap. It works only after the view's
 * prepare() succeeds. While drawing, it sets isRendering and the shared renderingCount. It
 * invalidates the view only when prepare() replaced the blurred bitmap.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

// 模糊背景重绘监听
class BlurryRedrawListener implements ViewTreeObserver.OnPreDrawListener {

    final BlurryView blurryView;

    BlurryRedrawListener(BlurryView view) {
        this.blurryView = view;
    }

    @Override
    public boolean onPreDraw() {
        // Below API 17 nothing is redrawn, and returning true still lets the frame draw.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return true;
        }

        //重绘模糊背景
        int[] location = new int[2];

        Bitmap oldBmp = blurryView.blurredBitmap;
        final View decorView = blurryView.decorView;
        if (decorView != null && blurryView.isShown() && blurryView.prepare()) {
            // This is a reference comparison. If prepare() swapped in a new blurredBitmap, the
            // view must be invalidated to show the new object; otherwise the old bitmap is
            // refilled in place.
            final boolean changed = blurryView.blurredBitmap != oldBmp;

            // 获取对应View的全局坐标
            decorView.getLocationOnScreen(location);
            // x and y end up as the view's offset inside the decor view. For example, a decor view
            // at (0,50) on screen and this view at (20,200) give (20,150).
            int x = -location[0];
            int y = -location[1];

            blurryView.getLocationOnScreen(location);
            x += location[0];
            y += location[1];

            // 先清空待模糊的位图，再用decorView（背景）绘制
            blurryView.bitmapToBlur.eraseColor(0xffffff & blurryView.overlayColor);
            int rc = blurryView.blurringCanvas.save();
            blurryView.isRendering = true;
            BlurryView.renderingCount++;
            //注意：为降低背景或其他显示对象的模糊处理复杂度，
            // 对要被模糊的背景或其他显示对象在绘制时进行缩小处理
            //以最少的点来完成模糊处理
            blurryView.blurringCanvas.scale(blurryView.bitmapToBlur.getWidth() * 1.0f / blurryView.getWidth(),
                    blurryView.bitmapToBlur.getHeight() * 1.0f / blurryView.getHeight());
            // Translating by -x,-y after scaling moves the view's top-left corner to the canvas
            // origin, so only the region behind the view lands in bitmapToBlur.
            blurryView.blurringCanvas.translate(-x, -y);
            if (decorView.getBackground() != null) {
                decorView.getBackground().draw(blurryView.blurringCanvas);
            }
            decorView.draw(blurryView.blurringCanvas);

            // Restoring undoes the scale and translate, so the next frame starts from an
            // untransformed canvas.
            blurryView.blurringCanvas.restoreToCount(rc);
            blurryView.isRendering = false;
            BlurryView.renderingCount--;
            blurryView.blur(blurryView.bitmapToBlur, blurryView.blurredBitmap);

            if (changed) {
                blurryView.invalidate();
            }
        }
        return true;
    }
}
