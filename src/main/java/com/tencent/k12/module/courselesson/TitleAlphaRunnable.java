/*
 * Animates the lesson activity's action bar between transparent and opaque. It steps shareState,
 * used as an alpha value from 0 to 255, by 20 and reposts itself every 20 ms. The direction comes
 * from scrollPending: true fades in the bar background, title text and bottom line, and false
 * fades them out. The task stops reposting once the alpha reaches its bound.
 */
package com.tencent.k12.module.courselesson;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;

/**
 * 逐步改变标题栏透明度，每 20ms 调整一次
 */
class TitleAlphaRunnable implements Runnable {

    final CourseLessonActivity activity;

    TitleAlphaRunnable(CourseLessonActivity courseLessonActivity) {
        this.activity = courseLessonActivity;
    }

    @Override
    public void run() {
        TextView centerTitleView = this.activity.actionBar.getCenterTitleView();
        if (this.activity.scrollPending) {
            if (centerTitleView.getVisibility() == View.GONE) {
                centerTitleView.setVisibility(View.VISIBLE);
            }
            // Fading in from 0 takes 13 steps (20, 40, and so on up to 240, then clamped to 255),
            // which is about 260 ms.
            if (this.activity.shareState == 255) {
                return;
            }
            this.activity.shareState += 20;
            if (this.activity.shareState > 255) {
                this.activity.shareState = 255;
            }
        } else {
            // At 0 the title is hidden and the loop ends without reposting.
            if (this.activity.shareState == 0) {
                centerTitleView.setVisibility(View.GONE);
                return;
            }
            this.activity.shareState -= 20;
            if (this.activity.shareState < 0) {
                this.activity.shareState = 0;
            }
        }
        // The white background, black title and gray bottom line all use the same alpha, so they
        // fade together.
        LogUtils.d("alpha", this.activity.shareState + "");
        ((View) this.activity.actionBar.getContentView().getParent()).setBackgroundDrawable(new ColorDrawable(Color.argb(this.activity.shareState, 255, 255, 255)));
        centerTitleView.setTextColor(Color.argb(this.activity.shareState, 0, 0, 0));
        this.activity.actionBar.getBottomView().setBackgroundColor(Color.argb(this.activity.shareState, 181, 181, 181));
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this, 20L);
    }
}
