/*
 * Forwards clicks on an item's download button to onClickDownloadBtn of the wrapper that installed
 * it in initUI.
 */
package com.tencent.k12.module.coursetaskcalendar.base;

import android.view.View;

class DownloadButtonClickListener implements View.OnClickListener {

    final TaskDownloadItemWrapper wrapper;

    DownloadButtonClickListener(TaskDownloadItemWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        this.wrapper.onClickDownloadBtn();
    }
}
