/*
 * Issues the course-tab network requests. Each static method fills a protobuf request and passes a
 * callback object that forwards the result to the caller's listener. Filter and lesson queries go
 * straight through WnsProxyPBMsgHelper, uncached, with the authenticated message type. The
 * tab-info request first reads the stored user grade asynchronously, then continues in
 * CourseTabInfoFetcher, which receives all the prepared request objects.
 */
package com.tencent.k12.module.gotoclass;

import android.util.Log;

import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbbannerinfo.pbbannerinfo;
import com.tencent.pblessonsummary.pblessonsummary;
import com.tencent.pbtodotasks.pbtodotasks;

/**
 * Description: 课程tab页数据请求
 */
public class CourseCSMgr {
    private static final String TAG = "CourseCSMgr";

    /**
     * Listener for getCourseTabInfo results: a response on success, or an error code on failure.
     */
    public interface IFetchTodoInfoListener {
        void onFail(int errorCode);
        void onSuccess(pblessonsummary.GetCourseTabInfoRsp rsp);

    }

    public interface IFilterCourseListener {
        void onFail(int errorCode);
        void onSuccess(pblessonsummary.FilterCourseRsp rsp);
    }

    public interface IFetchLessonListener {
        void onFail(int errorCode);
        void onSuccess(pblessonsummary.GetMyLessonsRsp rsp);
    }

    /**
     * Only the banner position is set here; the other arguments are passed unchanged to
     * CourseTabInfoFetcher, together with the three request objects, which are still empty.
     */
    public static void getCourseTabInfo(int bannerPos, String subjectId, int gradeId, int lessonType, int source, long courseListJson, IFetchTodoInfoListener listener) {
        final pblessonsummary.GetCourseTabInfoReq req = new pblessonsummary.GetCourseTabInfoReq();
        final pblessonsummary.GetCurrLivesReq currLiveReq = new pblessonsummary.GetCurrLivesReq();
        final pbtodotasks.QueryTodoTasksReq queryTodoReq = new pbtodotasks.QueryTodoTasksReq();
        final pbbannerinfo.GetBannerReq bannerReq = new pbbannerinfo.GetBannerReq();
        bannerReq.positon.set(bannerPos);
        // The value under key user_grade is read asynchronously, so the rest of the work happens
        // in the fetcher callback, possibly after this method has returned.
        UserDB.readUserValueAsync(new CourseTabInfoFetcher(bannerReq, lessonType, subjectId, gradeId, source, req, currLiveReq, queryTodoReq,
                                                           courseListJson, listener), "user_grade");

    }

    /**
     * gradeId is written into the request's subject field and sourceType into its type field, so
     * callers must pass values in that layout.
     */
    public static void filterCourse(final int pageType, String gradeId, final int sourceType,
                                    int lessonType, final IFilterCourseListener listener) {
        pblessonsummary.FilterCourseReq req = new pblessonsummary.FilterCourseReq();
        req.page_type.set(pageType);
        req.type.set(sourceType);
        req.subject.set(gradeId);
        req.course_state.set(lessonType);
        // Sent under the command name FilterCourse with no cache, so every call hits the network,
        // and the outcome reaches the listener through FilterCourseCallback.
        new WnsProxyPBMsgHelper<pblessonsummary.FilterCourseReq, pblessonsummary.FilterCourseRsp>().executeNoCache(PBMsgHelper.MsgType.MsgType_WithAuth, "FilterCourse", 0L, req,
                                                         pblessonsummary.FilterCourseRsp.class, new FilterCourseCallback(listener));
    }

    /**
     * Requests one page of lessons with the command GetMyLessons, uncached; page and count go
     * straight into the request, and results reach the listener through MyLessonsCallback.
     */
    public static void getMyLessons(String subjectId, int lessonType, int state, int page, int count, IFetchLessonListener listener) {
        Log.i(TAG, String.format("getLessons: page is %d, count is %d", page, count));
        pblessonsummary.GetMyLessonsReq req = new pblessonsummary.GetMyLessonsReq();
        req.subject.set(subjectId);
        req.page.set(page);
        req.type.set(lessonType);
        req.state.set(state);
        req.count.set(count);
        new WnsProxyPBMsgHelper<pblessonsummary.GetMyLessonsReq, pblessonsummary.GetMyLessonsRsp>().executeNoCache(PBMsgHelper.MsgType.MsgType_WithAuth, "GetMyLessons", 0L, req,
                                                         pblessonsummary.GetMyLessonsRsp.class, new MyLessonsCallback(listener));
    }

}
