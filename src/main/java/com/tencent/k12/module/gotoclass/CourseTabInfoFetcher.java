/*
 * Builds and sends the combined course tab request once a user database lookup returns. The
 * constructor captures the four sub-requests, the lesson filter values and the request id.
 * onCallback may put the user's grade into the banner request, then builds a lesson request from
 * state, subject, type and page. It nests all four sub-requests into the course tab request and
 * sends it in a single call. The reply reaches listener through CourseTabInfoCallback.
 */
package com.tencent.k12.module.gotoclass;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbbannerinfo.pbbannerinfo;
import com.tencent.pblessonsummary.pblessonsummary;
import com.tencent.pbtodotasks.pbtodotasks;

import java.util.ArrayList;

final class CourseTabInfoFetcher implements UserDB.AsyncRunDBTask.IDBResultCallback {

    final pbbannerinfo.GetBannerReq bannerReq;
    final int state;
    final String subject;
    final int type;
    final int page;
    final pblessonsummary.GetCourseTabInfoReq courseTabReq;
    final pblessonsummary.GetCurrLivesReq currLivesReq;
    final pbtodotasks.QueryTodoTasksReq todoTasksReq;
    final long requestId;
    final CourseCSMgr.IFetchTodoInfoListener listener;

    CourseTabInfoFetcher(pbbannerinfo.GetBannerReq bannerReq, int state, String subject, int type, int page,
                         pblessonsummary.GetCourseTabInfoReq courseTabReq,
                         pblessonsummary.GetCurrLivesReq currLivesReq,
                         pbtodotasks.QueryTodoTasksReq todoTasksReq,
                         long requestId, CourseCSMgr.IFetchTodoInfoListener listener) {
        this.bannerReq = bannerReq;
        this.state = state;
        this.subject = subject;
        this.type = type;
        this.page = page;
        this.courseTabReq = courseTabReq;
        this.currLivesReq = currLivesReq;
        this.todoTasksReq = todoTasksReq;
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    public void onCallback(Bundle bundle) {
        // The database task returns its string under "return_string"; when the bundle or that
        // string is missing, the banner request keeps whatever grade it already had.
        if (bundle != null && bundle.getString("return_string") != null) {
            String gradeStr = CourseUtils.getGradeId(bundle.getString("return_string"));
            // An empty grade id is skipped as well, so the grade list is replaced by a one-element
            // list only when a grade was found.
            if (!TextUtils.isEmpty(gradeStr)) {
                ArrayList<String> grades = new ArrayList<String>();
                grades.add(gradeStr);
                bannerReq.grade.set(grades);
            }
        }

        pblessonsummary.GetMyLessonsReq mylessonReq = new pblessonsummary.GetMyLessonsReq();
        mylessonReq.state.set(state);
        mylessonReq.subject.set(subject);
        mylessonReq.type.set(type);
        mylessonReq.page.set(page);

        // The courseTabReq passed at construction is filled in place and sent, so all four
        // sub-requests travel in one call.
        courseTabReq.get_current_lives_req.set(currLivesReq);
        courseTabReq.query_todo_tasks_req.set(todoTasksReq);
        courseTabReq.get_banner_req.set(bannerReq);
        courseTabReq.get_lessons_req.set(mylessonReq);

        WnsProxyPBMsgHelper<pblessonsummary.GetCourseTabInfoReq, pblessonsummary.GetCourseTabInfoRsp>
                pbGetCourseTabInfo = new WnsProxyPBMsgHelper<pblessonsummary.GetCourseTabInfoReq, pblessonsummary.GetCourseTabInfoRsp>();
        // Sent with authentication and without cache under the command "GetCourseTabInfo", tagged
        // with requestId.
        pbGetCourseTabInfo.executeNoCache(PBMsgHelper.MsgType.MsgType_WithAuth, "GetCourseTabInfo", requestId,
                courseTabReq, pblessonsummary.GetCourseTabInfoRsp.class, new CourseTabInfoCallback(this));
    }
}
