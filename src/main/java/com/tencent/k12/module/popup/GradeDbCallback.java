/*
 * Takes the user's grade read from UserDB, stores it on the presenter and in PopupReport, then
 * starts the server fetch. If the database returned no string, it schedules GradeRetryTask one
 * second later on the UI thread.
 */
package com.tencent.k12.module.popup;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.gotoclass.CourseUtils;

class GradeDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {

    final PopupPresenter presenter;

    GradeDbCallback(PopupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCallback(Bundle bundle) {
        if (bundle == null || bundle.getString("return_string") == null) {
            LogUtils.d(presenter.logTag, "未拿到数据库中年级信息，延迟拉取");
            // 延时获取数据库中的年级
            ThreadMgr.postToUIThread(new GradeRetryTask(this), 1000);
            return;
        }
        String gradeString = bundle.getString("return_string");
        // The raw string is mapped through CourseUtils.getGradeId, and an empty id ends the flow
        // silently, with no retry and no fetch.
        String grade = CourseUtils.getGradeId(gradeString);
        if (TextUtils.isEmpty(grade)) {
            return;
        }
        // userGrade is assigned before fetchPopupFromServer, and FetchPopupInfoTask reads this
        // field when it builds the request.
        presenter.userGrade = Integer.valueOf(grade);
        PopupReport.setGrade(presenter.userGrade + "");
        LogUtils.d(presenter.logTag, "读数据库grade = " + presenter.userGrade);
        presenter.fetchPopupFromServer();
    }
}
