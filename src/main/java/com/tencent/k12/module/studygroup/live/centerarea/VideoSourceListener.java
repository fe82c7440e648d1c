/*
 * Turns a change in the set of student video sources into view updates. The full current set is
 * only logged. Each added uin triggers a query through the controller, and each removed uin is
 * looked up locally and its screen set to state 2. Unsubscribe changes are ignored.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.live.IStudyGroupLive;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

import java.util.Set;

class VideoSourceListener
  implements IStudyGroupLive.StudentVideoSourceListener
{
  final SGLiveMainViewController controller;

  VideoSourceListener(SGLiveMainViewController controller)
  {
    this.controller = controller;
  }

  @Override
  public void onStudentVideoSourceChanged(Set<String> currentUinSet, Set<String> addedUinSet, Set<String> removedUinSet)
  {
    LogUtils.i("EduLive.SGViewController", "currentUinSet:" + currentUinSet.toString());
    LogUtils.i("EduLive.SGViewController", "addedUinSet:" + addedUinSet.toString());
    LogUtils.i("EduLive.SGViewController", "removedUinSet:" + removedUinSet.toString());
    for (String uin : addedUinSet)
    {
      this.controller.queryStudentForView(uin);
    }
    for (String uin : removedUinSet)
    {
      // The lookup result is passed straight through without a null check.
      SGStudent student = this.controller.findLocalStudent(uin);
      this.controller.studentGroupView.updateStudentScreen(student, 2);
    }
  }

  @Override
  public void onUnsubscribeStudentVideoSourceChanged(Set<String> set, Set<String> removed) {}
}
