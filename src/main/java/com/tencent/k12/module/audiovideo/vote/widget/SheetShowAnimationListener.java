/*
 * Listener for a sheet's show animation: the sheet becomes VISIBLE as soon as the animation
 * starts, so the animation can be seen, and the end only writes a log line.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class SheetShowAnimationListener implements Animation.AnimationListener {
    final BaseSheetView sheet;

    SheetShowAnimationListener(BaseSheetView sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        sheet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.i("BaseSheetView", "animation Show");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
