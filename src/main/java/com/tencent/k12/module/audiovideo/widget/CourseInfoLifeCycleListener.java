/*
 * Stops the course detail countdown when the host activity is destroyed by removing any pending
 * refreshRunnable from the UI handler, so no later tick touches the view's widgets.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.app.Activity;

import com.tencent.k12.common.applife.LifeCycleListener;
import com.tencent.k12.common.core.ThreadMgr;

class CourseInfoLifeCycleListener extends LifeCycleListener {
    final CourseDetailsInfoView infoView;

    CourseInfoLifeCycleListener(CourseDetailsInfoView courseDetailsInfoView, LifeCycleListener.Host host) {
        super(host);
        this.infoView = courseDetailsInfoView;
    }

    @Override
    public void onDestroy(Activity activity) {
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(this.infoView.refreshRunnable);
    }
}
