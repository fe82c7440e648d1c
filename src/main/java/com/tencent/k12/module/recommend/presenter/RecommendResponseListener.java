/*
 * Applies a recommendation response to the presenter. It picks the first package if there is one,
 * otherwise the first course, stores its id and kind, and has the view render it. A pending
 * exposure requested by display() is reported once the data is stored. Errors are only logged and
 * leave fetched false.
 */
package com.tencent.k12.module.recommend.presenter;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.recommend.helper.RecommendCourseRequester;
import com.tencent.pblessonrecommend.PbLessonRecommend;

import java.util.List;

class RecommendResponseListener implements RecommendCourseRequester.OnResponseListener {

    final RecommendPresenter presenter;

    RecommendResponseListener(RecommendPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<PbLessonRecommend.CourseRecommendPackageInfo> packages,
                          List<PbLessonRecommend.CourseRecommendInfo> courses) {

        presenter.fetched = true;

        // Packages take priority; for example, one package and two courses renders only the
        // package.
        if (packages != null && !packages.isEmpty()) {
            presenter.isPackage = true;
            PbLessonRecommend.CourseRecommendPackageInfo packageInfo = packages.get(0);
            presenter.targetId = packageInfo.uint64_package_id.get();
            presenter.view.showPackageInfo(packageInfo.str_name.get(), packageInfo.uint32_sale_num.get());
        } else if (courses != null && !courses.isEmpty()) {
            presenter.isPackage = false;
            PbLessonRecommend.CourseRecommendInfo courseInfo = courses.get(0);
            presenter.targetId = courseInfo.uint64_cid.get();
            presenter.view.showCourseInfo(courseInfo.uint32_subject.get(),
                    courseInfo.str_name.get(),
                    courseInfo.str_time_plan.get(),
                    courseInfo.str_teacher_name.get());
        } else {
            // For an empty response, subject -1 gives empty subject wording and the empty title
            // makes the view hide the card; targetId keeps its previous value.
            presenter.isPackage = false;
            LogUtils.i("RecommendPresenter", "recommend info is empty");
            presenter.view.showCourseInfo(-1, "", "", null);
        }

        // Runs after targetId is stored so exposeCourse() sees the new id; exposeCourse() still
        // skips when targetId is 0.
        if (presenter.exposePending) {
            presenter.exposePending = false;
            presenter.exposeCourse();
        }
    }

    @Override
    public void onError(String message) {

        LogUtils.i("RecommendPresenter", "recommend info error : " + message);
    }
}
