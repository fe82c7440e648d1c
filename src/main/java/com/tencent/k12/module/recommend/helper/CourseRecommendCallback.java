/*
 * Adapts the network callback for the off-course recommendation request to the requester's
 * OnResponseListener. On success it passes the package and course lists; on error it passes the
 * message.
 */
package com.tencent.k12.module.recommend.helper;

import com.tencent.k12.common.callback.Callback;
import com.tencent.pblessonrecommend.PbLessonRecommend;

class CourseRecommendCallback implements Callback<PbLessonRecommend.GetOffCourseRecommendationRsp> {

    final RecommendCourseRequester requester;
    final RecommendCourseRequester.OnResponseListener listener;

    CourseRecommendCallback(RecommendCourseRequester requester, RecommendCourseRequester.OnResponseListener listener) {

        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onSucc(PbLessonRecommend.GetOffCourseRecommendationRsp rsp) {

        // A null listener means the caller wants no result, so both callbacks return silently.
        if (listener == null) {
            return;
        }

        listener.onSuccess(rsp.course_package_infos.get(), rsp.course_infos.get());
    }

    @Override
    public void onError(int errorCode, String msg) {

        if (listener == null) {
            return;
        }

        // errorCode is dropped here; only msg reaches the listener.
        listener.onError(msg);
    }
}
