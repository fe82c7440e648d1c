/*
 * Click handler that forwards any click to the held AddWechatView's doZoomIn, ignoring which view
 * was clicked.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
    final AddWechatView view;
    ZoomInClickListener(AddWechatView view) {
        this.view = view;
    }
    @Override
    public void onClick(View view) {
        this.view.doZoomIn();
    }
}
