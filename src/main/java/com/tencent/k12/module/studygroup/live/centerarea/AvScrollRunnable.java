/*
 * Runs one scroll step for SGLiveAVHorizontalLayout, reading and writing its fields directly. With
 * hide false it scrolls the AV and expand containers to the given offsets and hides the left back
 * view; with hide true it scrolls both back to 0 and shows that view. In either branch the bottom
 * view is repositioned only while the layout has not marked it moved and a centre location is
 * known.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;

class AvScrollRunnable
  implements Runnable
{
  final SGLiveAVHorizontalLayout layout;
  final boolean hide;
  final int avScroll;
  final int expandScroll;

  AvScrollRunnable(SGLiveAVHorizontalLayout layout, boolean hide, int avScroll, int expandScroll)
  {
    this.layout = layout;
    this.hide = hide;
    this.avScroll = avScroll;
    this.expandScroll = expandScroll;
  }

  @Override
  public void run()
  {
    if (!this.hide)
    {
      // An x of 0 is taken as not yet measured, so the video view's window location is captured on
      // the first run that finds the view non-null.
      if ((this.layout.centerLocation[0] == 0) && (this.layout.videoContentView != null))
      {
        int[] location = new int[2];
        this.layout.videoContentView.getLocationInWindow(location);
        this.layout.centerLocation = location;
      }
      this.layout.leftBackView.setVisibility(View.INVISIBLE);
      this.layout.scrollContainer.smoothScrollTo(this.avScroll, 0);
      this.layout.expandViewContainer.smoothScrollTo(this.expandScroll, 0);
      if (!this.layout.bottomMoved && this.layout.centerLocation[0] != 0) {
        this.layout.updateBottomViewPosition(this.avScroll);
      }
      LogUtils.d("SGLiveAVHorizontalLayout", "hide:%s, avScroll:%s, expandScroll:%s", new Object[] { Boolean.valueOf(this.hide), Integer.valueOf(this.avScroll), Integer.valueOf(this.expandScroll) });
      return;
    }
    this.layout.leftBackView.setVisibility(View.VISIBLE);
    this.layout.scrollContainer.smoothScrollTo(0, 0);
    this.layout.expandViewContainer.smoothScrollTo(0, 0);
    if (!this.layout.bottomMoved && this.layout.centerLocation[0] != 0) {
      this.layout.updateBottomViewPosition(this.avScroll);
    }
    LogUtils.d("SGLiveAVHorizontalLayout", "hide:%s, avScroll:%s, expandScroll:%s", new Object[] { Boolean.valueOf(this.hide), Integer.valueOf(this.avScroll), Integer.valueOf(this.expandScroll) });
  }
}
