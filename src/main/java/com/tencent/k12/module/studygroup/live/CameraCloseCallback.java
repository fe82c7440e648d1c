/*
 * Completion callback for the camera-disable request sent by StudyGroupControl.closeCamera;
 * whatever the result code, it drops the local user's uin from the watched student sources.
 */
package com.tencent.k12.module.studygroup.live;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.k12.common.utils.MiscUtils;

// 关闭摄像头
class CameraCloseCallback implements IEduLive.IAVCallback {
    final StudyGroupControl control;
    CameraCloseCallback(StudyGroupControl control) {
        this.control = control;
    }

    @Override
    public void onComplete(int result, String info) {
        EduLog.i("EduLive.StudyGroupControl", "closeCamera--onComplete:" + result + " msg:" + info);
        control.removeStudentVideoView(MiscUtils.getSelfUin());
    }
}
