/*
 * Click handler for the tips close button. It calls close(), which fades the view out instead of
 * hiding it at once.
 */
package com.tencent.k12.module.audiovideo.coding;

import android.view.View;

class CloseTipsClickListener implements View.OnClickListener {

    final CodingTipsView view;

    CloseTipsClickListener(CodingTipsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view1) {
        view.close();
    }
}
