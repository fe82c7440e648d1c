/*
 * Copies the timestamp of each audio preview frame onto the shared EduSession, so the session
 * keeps the latest audio frame time.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.edulivesdk.adapt.IAudioCtrl;

class AudioPreviewListener implements IAudioCtrl.IAudioPreviewCallback {
    AudioPreviewListener(EduSession session) {
        this.session = session;
    }
    @Override
    public void onFrameReceive(IAudioCtrl.AudioFrame frame) {
        session.audioTimeStamp = frame.timestamp;
    }
    EduSession session;
}
