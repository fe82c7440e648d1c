/*
 * Reacts once the study group room exists. Without float window permission, the camera preview is
 * placed in the student group view instead of the floating window. The camera is then opened,
 * unless the class is already over its time limit; in that case the local student's screen is set
 * to state 4 and the class-over cover is shown.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import com.tencent.k12.common.permission.FloatWindowManager;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.studygroup.live.IStudyGroupLive;

class RoomCreatedListener
  implements IStudyGroupLive.StudyGroupRoomStateListener
{
  final SGLiveMainViewController controller;

  RoomCreatedListener(SGLiveMainViewController controller)
  {
    this.controller = controller;
  }

  @Override
  public void onRoomCreated()
  {
    LogUtils.i("EduLive.SGViewController", "onRoomCreated");
    if (!FloatWindowManager.checkPermission(AppRunTime.getInstance().getCurrentActivity()))
    {
      LogUtils.d("EduLive.SGViewController", "未授予权限，设置surface相机preview");
      this.controller.session.setCustomSelfPreviewParent(this.controller.studentGroupView);
    }
    else
    {
      LogUtils.d("EduLive.SGViewController", "已授予权限，使用悬浮窗surface相机preview");
    }
    if (!this.controller.isClassOverTimeOut())
    {
      this.controller.session.openCamera();
      return;
    }
    this.controller.studentGroupView.updateStudentScreen(this.controller.findLocalStudent(KernelUtil.getAccountId()), 4);
    this.controller.studentGroupView.onClassOver();
  }
}
