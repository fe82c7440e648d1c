/*
 * Applies a visibility result on the UI thread: run calls showTips or hideTips on the controller
 * according to the flag fixed at construction.
 */
package com.tencent.k12.module.txvideoplayer.classlive.codingtips;

class CodingTipsVisibilityTask implements Runnable {
    final boolean visible;
    final CodingTipsMultiAnnexController controller;
    CodingTipsVisibilityTask(CodingTipsMultiAnnexController owner, boolean show) {
        controller = owner;
        visible = show;
    }

    @Override
    public void run() {
        if (visible) {
            controller.showTips();
        } else {
            controller.hideTips();
        }
    }
}
