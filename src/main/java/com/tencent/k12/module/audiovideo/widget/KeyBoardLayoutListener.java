/*
 * Forwards every global layout pass of the observed view tree to KeyBoardHelper.onGlobalLayout,
 * adding no logic of its own.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.ViewTreeObserver;

class KeyBoardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyBoardHelper helper;

    KeyBoardLayoutListener(KeyBoardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onGlobalLayout() {
        this.helper.onGlobalLayout();
    }
}
