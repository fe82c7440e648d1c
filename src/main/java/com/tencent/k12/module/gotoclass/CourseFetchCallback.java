package com.tencent.k12.module.gotoclass;

import android.util.Log;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.gotoclass.widget.CourseCardView;

class CourseFetchCallback implements CourseDataMgr.OnCourseDataFetchListener {

    /**
     * 持有外部类引用
     */
    private final CourseView courseView;

    CourseFetchCallback(CourseView courseView) {
        this.courseView = courseView;
    }

    /**
     * 所有接口拉取成功
     */
    @Override
    public void onFetchAllSuccess() {
        Log.i("courseViewTest",  "onFetchAllSuccess");
        // Both load flags are set before the list is redrawn below, so the redraw sees the new
        // load state.
        courseView.initialSelect = false;
        courseView.loadFailed = false;
        LogUtils.d("CourseView", "OnUserCourseSuccess");
        // 更新账号提示
        if (courseView.sectionHeaderView.relatedAccountTips != null) {
            courseView.sectionHeaderView.relatedAccountTips.updateTips(courseView.courseDataMgr.relatedAccountInfo());
        } else {
            LogUtils.e("CourseView", "mFloatHeaderView.mAccountTipsView == null");
        }
        // 更新列表UI
        courseView.courseListView.notifyDataSetChanged();
        // 停止下拉刷新
        courseView.courseListView.stopRefreshing();
        courseView.dismissLoadingDialog();

        // When a live task was just chosen, CourseView.refreshAfterSelect runs only after the
        // list, spinner and dialog have settled.
        if(courseView.liveTaskJustSelected) {
            courseView.refreshAfterSelect();
        }
    }

    /**
     * 所有接口拉取失败
     */
    @Override
    public void onFetchAllFailed(int errCode) {
        courseView.initialSelect = false;
        // Marks the load as failed before the redraw, so the list is rebuilt with loadFailed set
        // to true.
        courseView.loadFailed = true;
        courseView.courseListView.notifyDataSetChanged();
        // Error code 583 suppresses the toast. Any other code goes to showLoadFailToast, which
        // still shows it only to a logged-in user.
        if(errCode != 583) {
            showLoadFailToast();
        }
        // 停止下拉刷新
        courseView.courseListView.stopRefreshing();
        courseView.dismissLoadingDialog();
    }

    /**
     * 课程列表拉取成功
     */
    @Override
    public void onCourseLessonSuccess() {
        Log.i("courseViewTest",  "onCourseLessonSuccess");
        courseView.initialSelect = false;
        courseView.loadFailed = false;
        LogUtils.d("CourseView", "OnUserCourseSuccess");
        if (courseView.sectionHeaderView.relatedAccountTips != null) {
            courseView.sectionHeaderView.relatedAccountTips.updateTips(courseView.courseDataMgr.relatedAccountInfo());
        } else {
            LogUtils.e("CourseView", "mFloatHeaderView.mAccountTipsView == null");
        }
        // 只刷新当前点击的item
        if (courseView.refreshOnResume && courseView.contentView != null && courseView.selectedIndex >= 0) {
            // CourseItemClickListener sets contentView only to an item view that is a
            // CourseCardView, and this cast relies on that.
            CourseCardView cardView = (CourseCardView) courseView.contentView;
            CourseDataMgr.ViewNode node = courseView.courseDataMgr.getViewNode(courseView.selectedIndex);
            // If the node at selectedIndex is not a course node, the card is left untouched, and
            // the full list is not redrawn in that case either.
            if (node instanceof CourseDataMgr.CourseViewNode) {
                CourseDataMgr.CourseViewNode courseViewNode = (CourseDataMgr.CourseViewNode) node;
                cardView.setStudyProgress(courseViewNode.getCourseInfo().study_term.get(), courseViewNode.getCourseInfo().total_lesson.get());
            }
        } else {
            // 更新列表UI
            courseView.courseListView.notifyDataSetChanged();
        }
        // 停止下拉刷新
        courseView.courseListView.stopRefreshing();

        courseView.dismissLoadingDialog();
    }

    /**
     * 课程列表拉取失败
     */
    @Override
    public void onCourseLessonFailed() {
        courseView.initialSelect = false;
        courseView.loadFailed = true;
        courseView.courseListView.notifyDataSetChanged();
        // Unlike onFetchAllFailed, every lesson failure reaches showLoadFailToast.
        showLoadFailToast();
        // 停止下拉刷新
        courseView.courseListView.stopRefreshing();
        // 结束加载对话框
        courseView.dismissLoadingDialog();
    }

    /**
     * 直播任务列表拉取成功
     */
    @Override
    public void onLiveTaskSuccess() {
        // A live-task success leaves loadFailed as it was and redraws the whole list, whatever
        // refreshOnResume holds.
        courseView.initialSelect = false;
        LogUtils.d("CourseView", "OnTodayLessonSuccess");
        // 更新列表UI
        courseView.courseListView.notifyDataSetChanged();
        // 停止下拉刷新
        courseView.courseListView.stopRefreshing();
        courseView.dismissLoadingDialog();
    }
    /**
     * 直播任务列表拉取失败
     */
    @Override
    public void onLiveTaskFailed() {
        // loadFailed is not set here, so a live-task failure on its own does not mark the page as
        // failed.
        courseView.initialSelect = false;
        courseView.courseListView.notifyDataSetChanged();
        showLoadFailToast();
        // 停止下拉刷新
        courseView.courseListView.stopRefreshing();
        // 结束加载对话框
        courseView.dismissLoadingDialog();
    }

    /**
     * 待办任务的数据拉取成功
     */
    @Override
    public void onTodoTaskSuccess() {
        courseView.initialSelect = false;
        LogUtils.d("CourseView", "onTodoTaskSuccess");
        // 如果要判断刷新，就只刷新少许的待办数据
        if (courseView.refreshOnResume) {
            courseView.todoTaskView.updateLiveState(courseView.courseDataMgr.getTodoTaskInfo().num_watching.get() > 0);
            courseView.todoTaskView.updateExamState(courseView.courseDataMgr.getTodoTaskInfo().num_exam.get() > 0);
            courseView.todoTaskView.updateNoteState(courseView.courseDataMgr.getTodoTaskInfo().num_notes.get() > 0);
            courseView.todoTaskView.updateReportState(courseView.courseDataMgr.getTodoTaskInfo().num_report.get() > 0);
        } else {
            // 更新列表UI
            courseView.courseListView.notifyDataSetChanged();
        }

        // 停止下拉刷新
        courseView.courseListView.stopRefreshing();
        courseView.dismissLoadingDialog();
    }

    /**
     * 待办任务的数据拉取失败
     */
    @Override
    public void onTodoTaskFailed() {
        courseView.initialSelect = false;
        courseView.courseListView.notifyDataSetChanged();
        showLoadFailToast();
        // 停止下拉刷新
        courseView.courseListView.stopRefreshing();
        // 结束加载对话框
        courseView.dismissLoadingDialog();
    }

    /**
     * banner拉取成功
     */
    @Override
    public void onBannerSuccess() {
        // A banner success, like a live-task success, always redraws the full list and leaves
        // loadFailed unchanged.
        courseView.initialSelect = false;
        LogUtils.d("CourseView", "onBannerSuccess");
        // 更新列表UI
        courseView.courseListView.notifyDataSetChanged();
        // 停止下拉刷新
        courseView.courseListView.stopRefreshing();
        courseView.dismissLoadingDialog();
    }

    /**
     * banner拉取失败
     */
    @Override
    public void onBannerFailed() {
        courseView.initialSelect = false;
        courseView.courseListView.notifyDataSetChanged();
        showLoadFailToast();
        // 停止下拉刷新
        courseView.courseListView.stopRefreshing();
        // 结束加载对话框
        courseView.dismissLoadingDialog();
    }

    /**
     * 关联账号信息拉取成功
     */
    @Override
    public void onRelatedAccountSuccess() {
        // Neither this callback nor the failure callback stops the spinner or dismisses the
        // loading dialog; they only refresh the tips from the current relatedAccountInfo and
        // redraw the list.
        courseView.sectionHeaderView.relatedAccountTips.updateTips(courseView.courseDataMgr.relatedAccountInfo());
        courseView.courseListView.notifyDataSetChanged();
    }

    /**
     * 关联账号信息拉取失败
     */
    @Override
    public void onRelatedAccountFailed() {
        // This does the same update as on success, so the tips still reflect whatever
        // relatedAccountInfo returns after a failed request.
        courseView.sectionHeaderView.relatedAccountTips.updateTips(courseView.courseDataMgr.relatedAccountInfo());
        courseView.courseListView.notifyDataSetChanged();
    }

    /**
     * 已登录时显示接口请求失败toast
     */
    private void showLoadFailToast() {
        // A failure while logged out produces no toast.
        if (LoginStatus.isLogin()) {
            MiscUtils.showShortToast(R.string.loading_failed);
        }
    }

    /**
     * 通知集合变化
     */
    @Override
    public void onNotifyListViewDataChange() {
        // Lets CourseDataMgr force a full list redraw without touching the load flags, the spinner
        // or the dialog.
        courseView.courseListView.notifyDataSetChanged();
    }
}
