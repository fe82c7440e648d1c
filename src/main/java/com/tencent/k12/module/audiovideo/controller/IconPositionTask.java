/*
 * Sends the open-exam button's location from MiscUtils.getViewLocation, shifted 16dp on each axis,
 * to the Cocos sub-process as its icon position. For a button at (100, 200) px, where 16dp is
 * 32px, the sub-process receives (132, 232).
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.cocos.processbridge.MainProcessBridge;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;

class IconPositionTask implements Runnable {
    final ExamController controller;

    IconPositionTask(final ExamController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        final int[] location = MiscUtils.getViewLocation(this.controller.openExamButton);
        MainProcessBridge.CallSubProcess.setIconPosition(location[0] + Utils.dp2px(16.0f), location[1] + Utils.dp2px(16.0f));
    }
}
