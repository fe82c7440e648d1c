/*
 * Delayed step of MgrDialogClickListener.onKeepLeaving: after the info dialog has been dismissed,
 * it calls the manager's backListener.onBack.
 */
package com.tencent.k12.module.audiovideo.introduce;

/**
 * 关闭直播信息弹窗后执行返回
 */

class LeaveBackTask implements Runnable {
    final MgrDialogClickListener mMgrDialogClickListener;

    LeaveBackTask(MgrDialogClickListener mgrDialogClickListener) {
        mMgrDialogClickListener = mgrDialogClickListener;
    }

    @Override
    public void run() {
        mMgrDialogClickListener.mgr.backListener.onBack();
    }
}
