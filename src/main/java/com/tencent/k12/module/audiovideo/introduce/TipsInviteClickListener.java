package com.tencent.k12.module.audiovideo.introduce;

import android.view.View;

/**
 * Invite button handler of IntroduceTipsView: notifies the listener with onInvite if one is set,
 * then closes the view in either case.
 */
class TipsInviteClickListener implements View.OnClickListener {
    final IntroduceTipsView view;

    TipsInviteClickListener(IntroduceTipsView introduceTipsView) {
        view = introduceTipsView;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onInvite();
        }

        view.close();
    }
}
