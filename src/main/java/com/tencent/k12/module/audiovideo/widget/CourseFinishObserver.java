/*
 * Closes the classroom activity when a course-finish event arrives for a course other than the one
 * its session is serving. An event without a bundle is ignored.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.os.Bundle;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class CourseFinishObserver extends EventObserver {

    final ClassroomActivity activity;

    CourseFinishObserver(ClassroomActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onEvent(String key, final Object info) {
        Bundle bundle = (Bundle) info;
        if (null == bundle) {
            return;
        }
        String courseId = bundle.getString("CourseId");
        // Expects the bundle to carry CourseId and the activity's session to be set. A matching id
        // means the event concerns this classroom, so the activity stays open.
        if (courseId.equals(activity.eduSession.getRequestInfo().courseId)) {
            return;
        }

        LogUtils.d("k12", this.getClass() + "---finish888---" + Thread.currentThread().getId());
        activity.finish();
    }
}
