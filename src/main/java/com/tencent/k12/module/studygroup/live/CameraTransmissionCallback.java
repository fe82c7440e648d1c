/*
 * Completion callback for StudyGroupControl.enableCameraVideoTransmission; it ignores the result
 * and info and only writes a log line.
 */
package com.tencent.k12.module.studygroup.live;

import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.k12.common.utils.LogUtils;

class CameraTransmissionCallback implements IEduLive.IAVCallback {
    final StudyGroupControl control;

    CameraTransmissionCallback(StudyGroupControl control) {
        this.control = control;
    }

    @Override
    public void onComplete(int result, String info) {
        LogUtils.e("EduLive.StudyGroupControl", "enableUploadCamera");
    }
}
