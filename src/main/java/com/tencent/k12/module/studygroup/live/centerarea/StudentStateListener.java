/*
 * Routes student push events from SGPushMsgCenter to the controller's student group view. An enter
 * push updates that student's screen with state 3, except when the uin is the current account's,
 * which is ignored. A forbid change looks the uin up among local students before forwarding the
 * state. Group changes are ignored.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.text.TextUtils;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;
import com.tencent.k12.module.studygroup.live.push.SGPushMsgCenter;

import java.util.ArrayList;

class StudentStateListener
  implements SGPushMsgCenter.OnStudentStateListener
{
  final SGLiveMainViewController controller;

  StudentStateListener(SGLiveMainViewController controller)
  {
    this.controller = controller;
  }

  @Override
  public void onStudentEnter(SGStudent sgStudent)
  {
    EduLog.i("EduLive.SGViewController", "initSGRoomMsgCenter onStudentEnter:  sgStudent = %s", new Object[] { sgStudent.toString() });
    // The uin is converted to a string because the account id is a String.
    if (TextUtils.equals(String.valueOf(sgStudent.getUin()), AccountMgr.getInstance().getCurrentAccountData().getAccountId()))
    {
      LogUtils.d("EduLive.SGViewController", "收到自己的进房push,忽略");
      return;
    }
    this.controller.studentGroupView.updateStudentScreen(sgStudent, 3);
  }

  @Override
  public void updateStudentForbidState(String uin, int state)
  {
    this.controller.studentGroupView.updateStudentForbidState(this.controller.findLocalStudent(uin), state);
  }

  @Override
  public void onGroupChange(ArrayList<SGStudent> studentUinList) {}
}
