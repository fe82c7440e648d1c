/*
 * Watches the notes list's scroll state. When scrolling stops, it starts a QAPM inspection tagged
 * NoteController and asks the controller for the next page if the last adapter item is visible.
 * Every other state ends the inspection.
 */
package com.tencent.k12.module.audiovideo.controller.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.kernel.qapm.QAPMMgr;

class NoteScrollListener extends RecyclerView.OnScrollListener {
    final NoteController controller;

    NoteScrollListener(NoteController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            QAPMMgr.getInstance().startQAPMInspect("NoteController", 128);
            if (controller.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) controller.recyclerView.getLayoutManager();
                // This compares against the adapter's current count, so loading starts only when
                // the user reaches the end of what is shown; with an empty adapter, NO_POSITION
                // (-1) equals 0 - 1, so a load is attempted too.
                if (layoutManager.findLastVisibleItemPosition() == controller.recyclerView.getAdapter().getItemCount() - 1) {
                    controller.loadMoreNotes();
                }
            }
        } else {
            QAPMMgr.getInstance().endQAPMInspect("NoteController", 128);
        }
    }
}
