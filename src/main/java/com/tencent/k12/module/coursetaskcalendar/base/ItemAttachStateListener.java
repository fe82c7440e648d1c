/*
 * Relays window attach and detach events to the wrapper's onAttachToWindow and
 * onDetachedFromWindow hooks and logs each one. initUI registers it on the title view, so the
 * events follow that view.
 */
package com.tencent.k12.module.coursetaskcalendar.base;

import android.util.Log;
import android.view.View;

class ItemAttachStateListener implements View.OnAttachStateChangeListener {

    final TaskDownloadItemWrapper wrapper;

    ItemAttachStateListener(TaskDownloadItemWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        wrapper.onAttachToWindow();
        Log.i("Scope", "attached Window");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        wrapper.onDetachedFromWindow();
        Log.i("Scope", "detached window");
    }
}
