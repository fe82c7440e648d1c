/*
 * After the delay set by the presenter, plays the goose animation if permissions are still missing
 * and the screen is still resumed.
 */
package com.tencent.k12.module.studygroup.group.view.preEnter;

class DelayedCheckTask implements Runnable {
   final PermissionApplyPresenter presenter;

   DelayedCheckTask(PermissionApplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (!presenter.permissionsGranted && presenter.resumed) {
            presenter.playGooseAnimation();
        }
    }
}
