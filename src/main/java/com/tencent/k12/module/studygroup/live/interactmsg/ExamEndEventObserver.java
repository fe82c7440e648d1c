/*
 * Turns the exam-end event into a delayed score request on the exam controller.
 */
package com.tencent.k12.module.studygroup.live.interactmsg;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;

class ExamEndEventObserver extends EventObserver {
    final SGExamController controller;

    ExamEndEventObserver(SGExamController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(String key, Object param) {
        // Other keys and null payloads are ignored. The payload must be a String holding a decimal
        // integer, or the cast or parseInt throws.
        if (key.equals("event_sg_exam_end") && param != null) {
            LogUtils.d("SGExamController", "event %s , data %s", key, param);
            controller.scheduleScoreRequest(Integer.parseInt((String) param));
        }
    }
}
