/*
 * Delayed step of SimpleDialogClickListener.onKeepLeaving: once the simple info dialog has been
 * dismissed, it calls the manager's backListener.onBack.
 */
package com.tencent.k12.module.audiovideo.introduce;

/**
 * 关闭简单直播信息弹窗后执行返回
 */

class SimpleLeaveBackTask implements Runnable {
    final SimpleDialogClickListener mMgrDialogClickListener;

    SimpleLeaveBackTask(SimpleDialogClickListener mgrDialogClickListener) {
        mMgrDialogClickListener = mgrDialogClickListener;
    }

    @Override
    public void run() {
        mMgrDialogClickListener.mgr.backListener.onBack();
    }
}
