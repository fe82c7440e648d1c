/*
 * Maps taps on the permission screen to actions. Back closes the activity. The camera and
 * microphone labels each request their own permission and report the click with the course and
 * lesson ids.
 */
package com.tencent.k12.module.studygroup.group.view.preEnter;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.module.studygroup.live.report.SGReport;

class PermissionClickListener implements PermissionApplyActivity.ActionClickListener {
   final PermissionApplyPresenter presenter;

    PermissionClickListener(PermissionApplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // Any other view id is ignored.
        switch (view.getId()) {
            case R.id.btn_back:
                presenter.activity.finish();
                break;
            case R.id.tv_camera_permission:
                // If the user chose not to be asked again, a toast points to the settings page,
                // but the request below is still sent.
                if (presenter.helper.noAskCameraAnyMore(presenter.activity)) {
                    ToastUtils.showCenterToast("已选择不再询问，请到设置页重新开启");
                }
                // Request codes 2 and 3 match the ones the presenter uses for its automatic camera
                // and microphone requests.
                PermissionsDispatcher.getInstance().requestPermissions(presenter.activity, PermissionsDispatcher.CAMERA_PERMISSIONS, 2);
                SGReport.reportPermissionViewCameraClick(presenter.requestInfo.courseId, presenter.requestInfo.lessonId);
                break;
            case R.id.tv_mic_permission:
                if (presenter.helper.noAskMicAnyMore(presenter.activity)) {
                    ToastUtils.showCenterToast("已选择不再询问，请到设置页重新开启");
                }
                PermissionsDispatcher.getInstance().requestPermissions(presenter.activity, PermissionsDispatcher.MICROPHONE_PERMISSIONS, 3);
                SGReport.reportPermissionViewMikeClick(presenter.requestInfo.courseId, presenter.requestInfo.lessonId);
                break;
        }
    }
}
