/*
 * Schedules the next eye-protection reminder after OK is clicked by posting the controller's
 * remindRunnable on the UI handler again.
 */
package com.tencent.k12.module.personalcenter.setting.eyeremind;

import com.tencent.k12.common.core.ThreadMgr;

/**
 * 护眼提醒点击监听.
 */
class RemindDialogClickListener implements EyeRemindDialog.OnClickListener {
    final ShowRemindRunnable runnable;

    RemindDialogClickListener(ShowRemindRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClicked() {
        ThreadMgr msgCenter = ThreadMgr.getInstance();
        // 2400000 ms equals the controller's 40-minute interval (40 × 60 × 1000).
        msgCenter.getUIThreadHandler().postDelayed(runnable.controller.remindRunnable, 2400000L);
    }
}
