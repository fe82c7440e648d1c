/*
 * Closes the tips through the TipsPushObserver's IntroduceTipsCenter; TipsPushObserver posts one
 * of these to the UI thread for each push.
 */
package com.tencent.k12.module.audiovideo.introduce;

/**
 * 收到推送后在主线程关闭Tips
 */

class CloseTipsTask implements Runnable {
    final TipsPushObserver mTipsPushObserver;

    CloseTipsTask(TipsPushObserver tipsPushObserver) {
        mTipsPushObserver = tipsPushObserver;
    }

    @Override
    public void run() {
        mTipsPushObserver.mIntroduceTipsCenter.closeTips();
    }
}
