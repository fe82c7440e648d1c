/*
 * Click listener that forwards every click to the sheet's doZoomIn and keeps no state of its own.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.view.View;

class MathSheetZoomInButtonListener implements View.OnClickListener {
    final MathSheetView sheet;

    MathSheetZoomInButtonListener(MathSheetView sheet) {
        this.sheet = sheet;
    }
    @Override
    public void onClick(View view) {
        sheet.doZoomIn();
    }
}
