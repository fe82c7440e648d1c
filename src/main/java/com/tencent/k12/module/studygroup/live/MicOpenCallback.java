/*
 * Completion callback for the mic request in StudyGroupControl.openMicAndCamera. It opens the
 * camera whether or not the mic succeeded, and also shows a failure toast when the result is
 * non-zero.
 */
package com.tencent.k12.module.studygroup.live;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.k12.common.utils.MiscUtils;

// 开麦完成后打开摄像头
class MicOpenCallback implements IEduLive.IAVCallback {
    final StudyGroupControl control;

    MicOpenCallback(StudyGroupControl control) {
        this.control = control;
    }

    @Override
    public void onComplete(int result, String info) {
        EduLog.i("EduLive.StudyGroupControl", "openMicAndCamera--onComplete:" + result + " msg:" + info);
        control.openCameraInternal();
        if (result != 0) {
            MiscUtils.showToast("打开麦克风失败(" + result + ")");
        }
    }
}
