/*
 * Handles the "yes" button of the unfinished-check dialog. It reports the click, sends the
 * presenter back to the home view and then dismisses the dialog.
 */
package com.tencent.k12.module.devicecheck;

import android.view.View;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class PopupYesClickListener implements View.OnClickListener
{
    final DeviceCheckPresenter presenter;
    final EduCustomizedDialog dialog;

    PopupYesClickListener(DeviceCheckPresenter presenter, EduCustomizedDialog dialog)
    {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override public void onClick(View v)
    {
        //点击确定返回真实界面的时候也上报
        DeviceCheckReport.report("device_probing_process", "click", "not_finish_popup", "yes", "", "");

        presenter.showHomeView();
        dialog.dismiss();
    }
}
