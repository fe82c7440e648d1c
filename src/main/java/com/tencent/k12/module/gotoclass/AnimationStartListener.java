/*
 * Links the start of a LiveTaskView animation back to the course page: 200 ms after the animation
 * begins, it posts a PlaceholderColorTask to the UI thread, and that task reaches CourseView
 * through scrollTask.
 */
package com.tencent.k12.module.gotoclass;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.gotoclass.widget.LiveTaskView;

class AnimationStartListener implements LiveTaskView.IAnimationStartListener {

    final ScrollToTopTask scrollTask;

    AnimationStartListener(ScrollToTopTask scrollTask){
        this.scrollTask = scrollTask;
    }

    @Override
    public void onStart() {
        ThreadMgr.postToUIThread(new PlaceholderColorTask(this), 200L);
    }
}
