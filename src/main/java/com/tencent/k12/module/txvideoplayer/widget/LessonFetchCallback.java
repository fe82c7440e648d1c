/*
 * Receives the fetched lesson and decides how playback starts. A failed fetch, missing info or
 * lesson id 0 marks the loading page failed and shows a toast. A lesson that is not downloaded
 * while the network is down also fails the page. Otherwise the lesson is set up and played, either
 * locally at once or online after the mobile data prompt, and the red packet views and
 * recommendations receive the course id.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.UtilNetPrompt;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.pblessoninfo.PbLessonInfo;

class LessonFetchCallback implements CourseLessonMgr.ISingleLessonCallback
{
    final TXVideoPlayerLiveActivity activity;

    LessonFetchCallback(TXVideoPlayerLiveActivity activity)
    {
        this.activity = activity;
    }

    public void onFetched(ListDataCacheCallBack.ErrorCode code, PbLessonInfo.LessonInfo info, int position)
    {
        // Lesson id 0 is treated as a failure even when the code is SUCCESS.
        if ((code != ListDataCacheCallBack.ErrorCode.SUCCESS) ||
                (info == null) || (info.uint64_lesson_id.get() == 0L))
        {
            this.activity.loadingPageLayoutView.setPageState(LoadingPageLayoutView.PageState.LoadingFailed);
            LogUtils.d("TXVideoPlayerLiveActivity", "fetchLessonInfoAndPlay error done %s", new Object[] { info != null ? Long.valueOf(info.uint64_lesson_id.get()) : "" });
            // The toast that names lessonId appears only when info exists with id 0; a failed code
            // or null info gets the other toast.
            if ((info != null) && (info.uint64_lesson_id.get() == 0L)) {
                MiscUtils.showToast("无法播放, 指定课程未报名或无效:" + this.activity.lessonId);
            } else {
                MiscUtils.showToast("无法播放, 请检查网络链接后重试");
            }
            return;
        }
        LogUtils.d("TXVideoPlayerLiveActivity", "fetchLessonInfoAndPlay success done %s", new Object[] { Long.valueOf(info.uint64_lesson_id.get()) });

        // Downloaded playback needs no network, so only a lesson that is not downloaded fails here
        // when there is no network; this branch shows no toast.
        if ((!TXVideoPlayerLiveActivity.isPlaybackDownloaded(info))
                && (!NetworkUtil.isNetworkAvailable(AppRunTime.getInstance().getApplication())))
        {
            this.activity.loadingPageLayoutView.setPageState(LoadingPageLayoutView.PageState.LoadingFailed);
            return;
        }
        this.activity.setupLesson(info);
        if (this.activity.isPlayLocal()) {
            this.activity.playDownloadedLesson(info);
        } else {
            UtilNetPrompt.showDlgAskUserContinueIfInWap(this.activity, "观看课程", new LessonPromptCallback(this, info));
        }
        this.activity.redPacketView.setCourseId(info.uint32_course_id.get());
        this.activity.redPacketRankingView.setCourseId(info.uint32_course_id.get());
        this.activity.recommendPresenter.prepareInfo(info.uint32_course_id.get(), info.uint32_term_id.get(), 15000L);
    }
}
