/*
 * Tears down the student TRTC session once a switch to the audience role reports back, whatever
 * its result code. Local preview and audio stop on the main cloud. The student cloud leaves the
 * room if one was entered, loses its listener and is dropped, and then the shared instance is
 * destroyed.
 */
package com.tencent.edulivesdk.trtc;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.trtc.TRTCCloud;

class ChangeRoleToAudienceCallback implements IEduLive.IAVCallback {
    final TRTCContext trtcContext;

    ChangeRoleToAudienceCallback(TRTCContext trtcContext) {
        this.trtcContext = trtcContext;
    }

    @Override
    public void onComplete(int errCode, String errMsg) {
        EduLog.w("EduLive.TRtcContext", "destroy changeRoleToAudience : code = %d, msg = %s", errCode, errMsg);
        trtcContext.mainCloud.stopLocalPreview();
        trtcContext.mainCloud.stopLocalAudio();
        if (trtcContext.isRoomEntered()) {
            trtcContext.studentCloud.exitRoom();
        }
        if (trtcContext.studentCloud != null) {
            // The listener is cleared before the reference is dropped, so later callbacks from
            // that cloud no longer reach StudentCloudListener.
            trtcContext.studentCloud.setListener(null);
        }
        trtcContext.studentCloud = null;
        TRTCCloud.destroySharedInstance();
    }
}
