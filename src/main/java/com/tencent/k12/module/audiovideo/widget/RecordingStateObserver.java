/*
 * Mutes the classroom session while recording is active and unmutes it when a false value arrives.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;

class RecordingStateObserver extends EventObserver {
    final ClassroomActivity activity;

    RecordingStateObserver(ClassroomActivity classroomActivity) {
        super();
        this.activity = classroomActivity;
    }

    @Override
    public void onEvent(String event, Object data) {
        // Only Boolean payloads act; anything else, including null, is ignored.
        if(!(data instanceof Boolean)) {
            return;
        }

        Boolean isRecording = (Boolean)data;
        LogUtils.d("ClassroomActivity", "收到cocos录音事件, isRecording = " + isRecording);
        // With no session yet, the event is only logged.
        if(this.activity.eduSession != null) {
            this.activity.eduSession.mute(isRecording);
        }
    }
}
