/*
 * Feeds teacher-info events into the presenter's video view: a null payload hides the teacher
 * info, and any other payload is cast to AddWechatTeacherInfo and shown.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class TeacherInfoObserver extends EventObserver {
    final AddWechatPresent presenter;
    TeacherInfoObserver(AddWechatPresent present, EventObserverHost host) {
        super(host);
        this.presenter = present;
    }

    @Override
    public void onEvent(String msg, Object object) {
        try {
            if (presenter.videoView == null) {
                return;
            }

            if (object == null) {
                presenter.videoView.hideTeacherInfo();
                return;
            }

            // A payload of another type throws ClassCastException here, and the catch logs it.
            presenter.videoView.updateTeacherInfo((AddWechatTeacherInfo) object);
        } catch (Exception e) {
            LogUtils.e("AddWechatPresent", e.toString());
        }
    }
}
