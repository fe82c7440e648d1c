/*
 * Close button handler of IntroduceTipsView: the view's listener gets onClose first, then the view
 * closes itself whether or not a listener is set.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.view.View;

/**
 * TipsView关闭按钮的点击处理
 */

class TipsCloseClickListener implements View.OnClickListener {
    final IntroduceTipsView view;

    TipsCloseClickListener(IntroduceTipsView introduceTipsView) {
        view = introduceTipsView;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onClose();
        }

        view.close();
    }
}
