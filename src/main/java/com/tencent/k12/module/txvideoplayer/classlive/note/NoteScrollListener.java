/*
 * Watches the note strip's scroll state: a QAPMMgr inspection is ended while the strip moves and
 * started again once it is idle. When scrolling stops with the adapter's last item visible, it
 * asks NoteHelper for the next page. That is how notes beyond the first displayCount reach the
 * adapter.
 */
package com.tencent.k12.module.txvideoplayer.classlive.note;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.kernel.qapm.QAPMMgr;

class NoteScrollListener extends RecyclerView.OnScrollListener {
    final NoteHelper noteHelper;

    NoteScrollListener(NoteHelper noteHelper) {
        this.noteHelper = noteHelper;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            QAPMMgr.getInstance().endQAPMInspect("NoteHelper", 128);
        } else {
            QAPMMgr.getInstance().startQAPMInspect("NoteHelper", 128);
            // findLastVisibleItemPosition is only available on LinearLayoutManager, hence the type
            // check; the HackyLinearLayoutManager set by NoteHelper passes it.
            if (((noteHelper.recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                    && (((LinearLayoutManager) noteHelper.recyclerView.getLayoutManager()).findLastVisibleItemPosition()
                    == noteHelper.recyclerView.getAdapter().getItemCount() - 1))) {
                noteHelper.loadMore();
            }
        }
    }
}
