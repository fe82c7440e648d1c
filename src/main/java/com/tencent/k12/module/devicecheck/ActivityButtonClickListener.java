/*
 * Routes the device-check screen's three buttons to the shared presenter, changing views on
 * presenter.activity and the check state on presenter.checkCenter. On the home view the back
 * button closes the activity, and during a check it either returns home or asks the user to
 * confirm. The start button checks permissions before it switches views.
 */
package com.tencent.k12.module.devicecheck;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;

class ActivityButtonClickListener implements DeviceCheckActivity.ActionClickListener
{

    final DeviceCheckPresenter presenter;

    ActivityButtonClickListener(DeviceCheckPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override public void onClick(View v)
    {
        switch (v.getId()) {
        case R.id.btn_back:
            LogUtils.i("DeviceCheckPresenter", "current type:" + presenter.checkCenter.checkType);
            // homeView is GONE while the check is on screen, because the start branch hides
            // homeView when it shows contentView.
            if (presenter.activity.homeView.getVisibility() == View.GONE) {
                //在这里当用户还未完成检测时点击退出，需要上报一次ERROR原因
                if (presenter.checkCenter == null) {
                    return;
                }
                // Type 4 goes straight back to the home view with no report or dialog. Every other
                // type first reports the unfinished check, with the type as the last field, and
                // then asks the user to confirm.
                if (presenter.checkCenter.checkType == 4) {
                    presenter.showHomeView();
                } else {
                    DeviceCheckReport.report("device_probing_process", "expose", "not_finish_popup", "", "",
                            String.valueOf(presenter.checkCenter.checkType));
                    presenter.showErrorDialog("尚未完成设备检测，确定退出？");
                }
            } else {
                presenter.activity.finish();
            }
            break;
        case R.id.tv_start_check:
            DeviceCheckReport.report("device_probing", "click", "check_now", "", "", "");
            boolean permState = presenter.permissionHelper.checkAndApplyPermission();
            // While permissions are missing, the transition page opens with devicecheck=1 and the
            // views and check type stay unchanged.
            if (!permState) { //当前无权限，进入补齐的权限的流程
                LocalUri.openPage("livecourse_transition?devicecheck=1");
                return;
            }
            presenter.activity.btnBack.setBackgroundResource(R.drawable.icon_white_system_close);
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) presenter.activity.btnBack.getLayoutParams();
            // Makes the back button 24dp square by editing its layout params in place.
            lp.width = Utils.dp2px(24.0F);
            lp.height = Utils.dp2px(24.0F);
            presenter.activity.contentView.setVisibility(View.VISIBLE);
            presenter.activity.homeView.setVisibility(View.GONE);
            // Each start resets the check flow to type 1.
            presenter.checkCenter.changeCheckType(1);
            break;
        case R.id.tv_enter_classroom:
            DeviceCheckReport.report("device_probing", "click", "attend_now", "", "", "");
            presenter.exitPage();
            break;
        }
    }
}
