/*
 * Listener for a sheet's hide animation: the sheet is set to GONE only when the animation ends, so
 * it stays visible while it animates out; start and repeat do nothing.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.view.View;
import android.view.animation.Animation;

class SheetHideAnimationListener implements Animation.AnimationListener {
    final BaseSheetView sheet;

    SheetHideAnimationListener(BaseSheetView sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        sheet.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
