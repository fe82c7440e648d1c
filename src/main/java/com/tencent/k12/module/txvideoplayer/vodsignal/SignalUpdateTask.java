/*
 * For one playback time, works out which PPT page and pen-mark signals apply. It uses the
 * controller's range check, page lookup and page-to-signal map, and caches the chosen items in
 * controller.signalItems. Show or hide, page-or-step change and redraw are all posted to the UI
 * thread rather than done here.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.vodsignal.model.PlaybackSignalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 信号匹配、翻页、post 信号列表的后台任务
 * 在后台线程中计算，结果通过 UI 线程任务派发
 */
class SignalUpdateTask implements Runnable {
    final PlaybackSignalController controller;
    final long timeMs;

    SignalUpdateTask(PlaybackSignalController controller, long timeMs) {
        this.controller = controller;
        this.timeMs = timeMs;
    }

    @Override
    public void run() {
        boolean isInRange = controller.isInPptShowTime(timeMs);
        // Outside the PPT show time only a hide is posted, and only if the view is visible;
        // nothing else is computed.
        if (!isInRange) {
            if (controller.pptVisible) {
                ThreadMgr.postToUIThread(new HideLoadingTask(this));
            }
            return;
        }
        // The PPT view is shown only while playing, and only when it is not visible yet.
        if (!controller.paused && !controller.pptVisible) {
            ThreadMgr.postToUIThread(new ShowLoadingTask(this));
        }
        long pageId = controller.getNextPageChangeTime(timeMs);
        // A negative value means no page was found for this time, and the run stops.
        if (pageId < 0) {
            LogUtils.e("PlaybackSignalControll", "not found signal");
            return;
        }
        List<List<PlaybackSignalItem>> lists = controller.signalParser.getPageToSignals().get(pageId);
        if (lists == null) {
            LogUtils.e("PlaybackSignalControll", "signalLists is null");
            return;
        }
        List<PlaybackSignalItem> signalList = new ArrayList<>();
        for (List<PlaybackSignalItem> list : lists) {
            for (PlaybackSignalItem item : list) {
                // Only items ending before timeMs are kept: at timeMs 5000 an item ending at 4000
                // is drawn, but one ending at 5000 is not.
                if (item.endTime < timeMs) {
                    signalList.add(item);
                }
            }
        }
        // An unchanged list ends the run here, so no page switch or redraw is posted for the same
        // visible signals.
        if (controller.isSameSignalList(signalList, controller.signalItems)) {
            return;
        }
        controller.signalItems.clear();
        controller.signalItems.addAll(signalList);
        int stepId = controller.getPageStepFromSignals(signalList);
        // A switch is posted when either the page or the step differs, e.g. same page but step 2
        // instead of 1.
        boolean needSwitch = (controller.curPageId != pageId) || (stepId != controller.stepId);
        if (needSwitch) {
            LogUtils.d("PlaybackSignalControll", "new pageId signal, curPageId:%s, newPageId:%s, curStepId:%s, newStepId:%s, timeMs:%s", controller.curPageId, pageId, controller.stepId, stepId, timeMs);
            controller.postChangePageOrStep(pageId, stepId, 0);
        }
        ThreadMgr.postToUIThread(new PostSignalListTask(this, signalList));
    }
}
