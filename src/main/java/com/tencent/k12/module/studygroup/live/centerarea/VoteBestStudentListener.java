/*
 * Forwards a vote result that names a best student to the controller's student group view, passing
 * the student uin and theme id unchanged.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import com.tencent.k12.module.studygroup.live.interactmsg.SGVoteController;

class VoteBestStudentListener
  implements SGVoteController.VoteResultListener
{
  final SGLiveMainViewController controller;

  VoteBestStudentListener(SGLiveMainViewController controller)
  {
    this.controller = controller;
  }

  @Override
  public void onBestStudentCome(String studentUin, int themeId)
  {
    this.controller.studentGroupView.showBestStudent(studentUin, themeId);
  }
}
