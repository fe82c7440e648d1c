/*
 * Runnable that hides the vote result view and detaches its image asset delegate, then notifies
 * VoteEventCenter with code 1537 and no payload unless the view's ended flag is set.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.view.View;

import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;

class HideVoteResultTask implements Runnable {
    final VoteResultResponseView view;

    HideVoteResultTask(VoteResultResponseView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setVisibility(View.GONE);
        this.view.setImageAssetDelegate(null);
        if (this.view.ended) {
            return;
        }
        VoteEventCenter.notify(1537, null);
    }
}
