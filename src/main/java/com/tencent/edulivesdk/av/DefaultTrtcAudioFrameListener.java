package com.tencent.edulivesdk.av;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * Audio frame listener that ignores every frame; subclasses take the frames they need.
 */
public class DefaultTrtcAudioFrameListener implements TRTCCloudListener.TRTCAudioFrameListener {

    @Override
    public void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
    }

    @Override
    public void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame frame, String userId) {
    }
}
