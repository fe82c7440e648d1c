/*
 * Runnable that clears the JoJo image and hides both prompt views of a JoJoAnimationMgr. Each view
 * is null-checked because layoutViews creates them only on first use.
 */
package com.tencent.k12.module.studygroup.face;

import android.view.View;

class HideJoJoViewsTask implements Runnable {
    final JoJoAnimationMgr manager;

    HideJoJoViewsTask(JoJoAnimationMgr joJoAnimationMgr) {
        manager = joJoAnimationMgr;
    }

    @Override
    public void run() {
        if (manager.jojoImageView != null) {
            manager.jojoImageView.setImageDrawable(null);
            manager.jojoImageView.setVisibility(View.GONE);
        }
        if (manager.wordingView != null) {
            manager.wordingView.setVisibility(View.GONE);
        }
    }
}
