/*
 * Listens for event_minimize_cocos and reports the minimize against the controller's current exam
 * info; other keys are ignored. curExamInfo is read when the event fires, so the report uses
 * whichever exam was pushed or pulled last.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.module.txvideoplayer.classlive.exam.CocosReport;

class CocosMinimizeObserver extends EventObserver {
    final ExamController controller;

    CocosMinimizeObserver(final ExamController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(final String key, final Object value) {
        if (key.equals("event_minimize_cocos")) {
            CocosReport.reportMinCocos(this.controller.curExamInfo);
        }
    }
}
