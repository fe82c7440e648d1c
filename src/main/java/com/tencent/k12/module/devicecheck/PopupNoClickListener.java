/*
 * Handles the "no" button of the unfinished-check dialog: it reports the choice and dismisses the
 * dialog without calling the presenter, so the current screen stays as it is.
 */
package com.tencent.k12.module.devicecheck;

import android.view.View;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class PopupNoClickListener implements View.OnClickListener
{
    final DeviceCheckPresenter presenter;
    final EduCustomizedDialog dialog;

    PopupNoClickListener(DeviceCheckPresenter presenter, EduCustomizedDialog dialog)
    {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override public void onClick(View v)
    {

        DeviceCheckReport.report("device_probing_process", "expose", "not_finish_popup", "no", "", "");
        dialog.dismiss();
    }
}
