/*
 * A delayed UI-thread task that sets CourseView's placeholder background to bg_gradient, reaching
 * the view through AnimationStartListener and its ScrollToTopTask.
 */
package com.tencent.k12.module.gotoclass;

import com.tencent.k12.R;

class PlaceholderColorTask implements Runnable {

    /**
     * 持有外部类引用
     */
    final AnimationStartListener animListener;

    PlaceholderColorTask(AnimationStartListener listener) {
        this.animListener = listener;
    }

    @Override
    public void run() {
        animListener.scrollTask.courseView.setPlaceHolderViewColorGradient(R.drawable.bg_gradient);
    }
}
