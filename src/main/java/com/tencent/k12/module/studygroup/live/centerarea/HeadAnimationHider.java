/*
 * SGStudentView posts it with a delay after an exit animation starts; it empties headAnimationImg
 * before hiding it, so no drawable stays attached.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.view.View;

/**
 * Clears and hides the head animation.
 */
class HeadAnimationHider
  implements Runnable
{
  final SGStudentView studentView;

  HeadAnimationHider(SGStudentView studentView)
  {
    this.studentView = studentView;
  }

  @Override
  public void run()
  {
    this.studentView.headAnimationImg.setImageDrawable(null);
    this.studentView.headAnimationImg.setVisibility(View.GONE);
  }
}
