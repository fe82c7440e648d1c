/*
 * Runs on the annex worker thread to decide whether the multi-annex controller should show its
 * coding tips at the latest recorded progress. It reports the result back through
 * postTipsVisibility.
 */
package com.tencent.k12.module.txvideoplayer.classlive.codingtips;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;

import java.util.Iterator;

class CodingTipsCheckTask implements Runnable {
    final CodingTipsMultiAnnexController controller;
    CodingTipsCheckTask(CodingTipsMultiAnnexController owner) {
        controller = owner;
    }
    @Override
    public void run() {
        if (controller.annexProvider != null && !controller.active) {
            // Events are loaded at the offset time. For example, progress 5000 with offset 1000
            // loads around 6000. The matching below uses the raw progressMs.
            long timeLine = controller.progressMs + controller.timeOffset;
            controller.pushEventCheck.addCodingTipPushEvent(timeLine);
            // If progress has left the current annex body, the tips are hidden before any matching
            // is done.
            if (!((MultiAnnexProvider) controller.annexProvider).inSameAnnexBody(controller.progressMs)) {
                controller.postTipsVisibility(false);
                return;
            }

            boolean isVisible = false;
            timeLine = controller.progressMs;

            if (controller.codingTipsMap == null || controller.codingTipsMap.isEmpty()) {
                controller.postTipsVisibility(isVisible);
                return;
            }

            // Tips become visible on the first pair that has both events and start ≤ progress ≤
            // end. For example, a pair 100..200 at progress 150 matches. A pair that has only a
            // start never matches.
            Iterator it = controller.codingTipsMap.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Long tempKey = (Long) it.next();
                CodingTipsPushEventCheck.CodingTipPair pair = controller.codingTipsMap.get(tempKey);
                if (pair != null && pair.startEvent != null && pair.endEvent != null
                        && pair.startEvent.timestamp <= timeLine
                        && pair.endEvent.timestamp >= timeLine) {
                    LogUtils.i(controller.logTag, "found coding tips %s", pair);
                    isVisible = true;
                    break;
                }
            }
            controller.postTipsVisibility(isVisible);
            return;
        }
        // Reached when there is no provider or when active is true; in both cases the tips are
        // hidden.
        controller.postTipsVisibility(false);
    }
}
