/*
 * Bridges the "courseRecommendViewOut" event from EventMgr to the presenter's out listener, read
 * at event time. Key and param are ignored, and nothing happens while no listener is set.
 */
package com.tencent.k12.module.audiovideo.courserecommend;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class PresenterOutEventObserver extends EventObserver {
    final CourseRecommendPresenter presenter;

    PresenterOutEventObserver(CourseRecommendPresenter presenter, EventObserverHost host) {
        super(host);
        this.presenter = presenter;
    }

    @Override
    public void onEvent(String key, Object param) {
        if (this.presenter.outListener != null) {
            this.presenter.outListener.onOut();
        }
    }
}
