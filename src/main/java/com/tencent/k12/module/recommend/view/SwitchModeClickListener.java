/*
 * Click handler on the recommendation page that asks the host activity to switch its UI mode. It
 * picks the call by whether the root view's context is a ClassroomActivity or a
 * TXVideoPlayerLiveActivity.
 */
package com.tencent.k12.module.recommend.view;

import android.view.View;

import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

class SwitchModeClickListener implements View.OnClickListener {

    final RecommendView view;

    SwitchModeClickListener(RecommendView view) {

        this.view = view;
    }

    @Override
    public void onClick(View v) {

        // With no root view or context there is no host to notify, so the click is ignored.
        if (this.view.rootView == null || this.view.rootView.getContext() == null)
            return;
        // Any other context type makes the click do nothing.
        if (this.view.rootView.getContext() instanceof ClassroomActivity) {
            ClassroomActivity classroomActivity = (ClassroomActivity) this.view.rootView.getContext();
            classroomActivity.switchMode();
        } else if (this.view.rootView.getContext() instanceof TXVideoPlayerLiveActivity) {
            ((TXVideoPlayerLiveActivity) this.view.rootView.getContext()).switchUIMode();
        }
    }
}
