/*
 * Sends the open-exam button's on-screen position to the Cocos sub process as the icon position,
 * shifted 16dp right and 16dp down. The location is read when the runnable runs, not when it is
 * posted.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import com.tencent.k12.cocos.processbridge.MainProcessBridge;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;

class IconPositionRunnable implements Runnable {
    final ExamHelper helper;

    IconPositionRunnable(ExamHelper examHelper) {
        this.helper = examHelper;
    }

    public void run() {
        int[] viewLocation = MiscUtils.getViewLocation(this.helper.openExamButton);
        MainProcessBridge.CallSubProcess.setIconPosition(viewLocation[0] + Utils.dp2px(16.0f), Utils.dp2px(16.0f) + viewLocation[1]);
    }
}
