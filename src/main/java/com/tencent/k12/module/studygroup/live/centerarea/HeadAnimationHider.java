package com.tencent.k12.module.studygroup.live.centerarea;

/**
 * Clears and hides the head animation, where 8 is View.GONE.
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
    this.studentView.headAnimationImg.setVisibility(8);
  }
}
