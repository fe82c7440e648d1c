package com.tencent.edulivesdk.trtc;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

/**
 * Audio results that TRTCContext hands to its audio control.
 */
public interface TRTCAudioCallback {
    void onMicReady();

    void onMicError(int errCode, String errMsg);

    void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume);
}
