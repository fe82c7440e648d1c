/*
 * Forwards clicks on the item's root view to onClickItem of the wrapper, which also clears the
 * item's new flag.
 */
package com.tencent.k12.module.coursetaskcalendar.base;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final TaskDownloadItemWrapper wrapper;

    ItemClickListener(TaskDownloadItemWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        this.wrapper.onClickItem();
    }
}
