/*
 * Handles the result of the camera-enable request from StudyGroupControl.openCameraInternal. On
 * success it turns the mic off, sets the video resolution and sends a fresh video-source request
 * built from the watched students and the teacher streams. Codes 1001 and 1003 are only logged,
 * and any other failure shows a toast.
 */
package com.tencent.k12.module.studygroup.live;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.common.utils.MiscUtils;

import java.util.List;

// 打开摄像头
class CameraOpenCallback implements IEduLive.IAVCallback {
    final StudyGroupControl control;
    CameraOpenCallback(StudyGroupControl control) {
        this.control = control;
    }

    @Override
    public void onComplete(int result, String info) {
        EduLog.i("EduLive.StudyGroupControl", "openCamera--onComplete:" + result + " msg:" + info);
        if (result == 0) {
            // When the classroom activity is paused and the Cocos entrance is not launching, the
            // success path stops here, so no mic change or video request is sent.
            if (control.session != null
                    && control.session.isActivityPause() && !CocosEntrance.cocosLaunching) {
                EduLog.w("EduLive.StudyGroupControl", "openCameraInternal : classroomActivity is pause, do not open camera, cocos:%s", CocosEntrance.cocosLaunching);
                return;
            }

            if (control.eduLive.getAudioCtrl() != null) {
                control.eduLive.getAudioCtrl().enableMic(false, null);
            }
            control.eduLive.setVideoResolution(52);
            List<EduLiveEvent.VideoStream> teacherSources = control.session.getTeacherStreams();
            control.eduLive.requestVideoSrc(control.buildVideoStreams(teacherSources, false));

        } else if (result == 1001 || result == 1003) {
            EduLog.i("EduLive.StudyGroupControl", "重复操作：打开摄像头失败(" + result + ")");

        } else {
            MiscUtils.showToast("打开摄像头失败(" + result + ")");
        }
    }
}
