/*
 * Decides whether the home view shows a red dot for collected teachers. It takes the largest
 * nonzero latest course time among the teachers and gives it to the home view's
 * latestCourseTimeComparator. The dot is shown only when the comparator reports that time as
 * newer; otherwise the collection is marked read.
 */
package com.tencent.k12.module.personalcenter;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.teachercollection.TeacherCollectionDataMgr;
import com.tencent.pbteachercollection.PbTeacherCollection;

class UserCollectionTeachersCallback implements TeacherCollectionDataMgr.IUserCollectionTeachersCallback {
    final HomePageMyHomeLayoutView homeView;
    UserCollectionTeachersCallback(HomePageMyHomeLayoutView view) {
        homeView = view;
    }
    @Override
    public void onFetched(PbTeacherCollection.UserCollectionTeachersRsp rsp) {
        if (rsp == null) {
            LogUtils.w("HOME_ME",
                    "fetchUserCollectionTeachers, error, rsp=null");
            return;
        }
        // A nonzero result code is logged and returns without marking read, so the dot state stays
        // as it was.
        if (rsp.head.uint32_result.get() != 0) {
            LogUtils.w("HOME_ME",
                    "fetchUserCollectionTeachers, error, result=%d", Integer.valueOf(rsp.head.uint32_result.get()));
            return;
        }
        // A response with no teachers list counts as nothing new, so the collection is marked
        // read.
        if (!rsp.teachers.has()) {
            LogUtils.w("HOME_ME",
                    "fetchUserCollectionTeachers, error, has not teachers");
            homeView.markTeacherCollectionRead();
            return;
        }

        // Teachers with no time or a time of 0 are skipped. For example, times 0, 150 and 120 give
        // 150, while a list of only zeros leaves 0.
        long maxLatestCourseTimeStamp = 0;
        for (PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo teacherInfo : rsp.teachers.get()) {
            if (!teacherInfo.uint64_latest_course_time.has()) {
                continue;
            }
            long latestCourseTimeStamp = teacherInfo.uint64_latest_course_time.get();
            if (latestCourseTimeStamp == 0) {
                continue;
            }
            if (maxLatestCourseTimeStamp < latestCourseTimeStamp) {
                maxLatestCourseTimeStamp = latestCourseTimeStamp;
            }
        }

        LogUtils.w("HOME_ME",
                "fetchUserCollectionTeachers, latestCourseTime=%d", Long.valueOf(maxLatestCourseTimeStamp));

        homeView.latestCourseTimeComparator.setTimeStarmp(maxLatestCourseTimeStamp);
        // A zero timestamp (no usable times) or a time the comparator does not consider newer
        // marks the collection read instead of showing the dot.
        if (homeView.latestCourseTimeComparator.getTimeStamp() == 0
                || !homeView.latestCourseTimeComparator.isNewer()) {
            homeView.markTeacherCollectionRead();
            return;
        }
        homeView.showTeacherCollectionRedDot();
    }
}
