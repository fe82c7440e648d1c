/*
 * Coordinates the recommended-course panel: it fetches one recommendation, tracks whether data
 * arrived and which target it points to, and drives the RecommendView and the exposure and click
 * reports. prepareInfo() schedules a delayed fetch on the UI thread. display() either fetches at
 * once or reports exposure, then shows the view. RecommendResponseListener writes fetched,
 * isPackage and targetId back here and fires any pending exposure. setView() must come before
 * display(), hide() or a response, since view is used unchecked.
 */
package com.tencent.k12.module.recommend.presenter;

import android.content.Context;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.recommend.helper.RecommendCourseRequester;
import com.tencent.k12.module.recommend.view.RecommendView;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

public class RecommendPresenter {

    private static final String TAG = "RecommendPresenter";

    int courseId;
    int termId;
    long targetId;
    boolean isPackage;
    boolean fetched;
    boolean exposePending;

    private boolean isLive;

    RecommendView view;

    private RecommendCourseRequester requester;

    /**
     * A single shared Runnable, so removeCallbacks() can cancel a fetch scheduled earlier.
     */
    private Runnable fetchTask = new RequestCourseTask(this);

    private Context context;

    public RecommendPresenter(Context context) {

        this.context = context;
    }

    public void setView(RecommendView view) {

        this.view = view;
    }

    public void prepareInfo(int cid, int termId, long delay) {

        this.courseId = cid;
        this.termId = termId;

        // Cancels any earlier pending fetch, so repeated calls leave only the latest ids and delay
        // scheduled.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(fetchTask);
        ThreadMgr.postToUIThread(fetchTask, delay);
    }

    public void display(boolean isLive) {

        this.isLive = isLive;

        if (!fetched) {
            // targetId is not known yet, so exposure is deferred until the response listener
            // stores it.
            exposePending = true;
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(fetchTask);
            // Runs the fetch at once on the caller's thread, skipping the delay; the response
            // itself still arrives asynchronously.
            fetchTask.run();
        } else {
            exposeCourse();
        }

        view.show(isLive);
    }

    public void hide() {

        view.hide();
    }

    public boolean isDataFetched() {

        // An empty success response sets fetched but leaves targetId unchanged (0 if never set),
        // so this can still return false.
        return fetched && targetId != 0;
    }

    final void requestCourseInfo(int cid, int termId) {

        // Rejects only the case where both ids are zero; a single zero id is still requested.
        if (cid == 0 && termId == 0) {
            LogUtils.i(TAG, "requestCourseInfo id is invalid");
            return;
        }

        if (requester == null) {
            requester = new RecommendCourseRequester();
        }

        requester.request(cid, termId, new RecommendResponseListener(this));
    }

    public void enterCourseDetailPage() {

        // isPackage and targetId come from the last successful response; a package opens a React
        // page, a course opens a web page with the current time as startTime.
        if (isPackage) {
            String jumpUrl = "tencentk12://openpage/react?modulename=packdetail&package_id=%1$s&hidenavigation=true";
            LocalUri.openPage(jumpUrl, String.valueOf(targetId));
        } else {
            String jumpUrl = "https://fudao.example/course.html?overlay=1&" +
                    "_bid=2379&" +
                    "course_id=%1$s&" +
                    "startTime=%2$s";
            LocalUri.openPage(jumpUrl, String.valueOf(targetId), String.valueOf(System.currentTimeMillis()));
        }

        reportClickCourse();
    }

    final void exposeCourse() {

        if (targetId == 0) {
            return;
        }

        // Live sessions report category 1 and others 2; the second argument is "1" for a package
        // and "0" for a course.
        int category = isLive ? 1 : 2;
        LiveVodViewReport.PlayerIndex.exposeRecommendCourse(category, isPackage ? "1" : "0");
    }

    private void reportClickCourse() {

        int category = isLive ? 1 : 2;

        LiveVodViewReport.PlayerIndex.clickRecommendCourse(category, isPackage ? "1" : "0");
    }
}
