/*
 * Handles a tap on the check-update row, based on the update result AppUpdateMgr already holds.
 * Newest shows a toast, not yet requested starts a check through the activity, and an available or
 * forced update shows the update UI.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.appupdate.AppUpdateMgr;

class UpdateCheckClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final TextView textView;
    final ImageView imageView;

    /**
     * Takes the text view before the image view, the reverse order of CheckUpdateCallback's
     * constructor.
     */
    UpdateCheckClickListener(SettingActivity activity, TextView textView, ImageView imageView) {
        this.activity = activity;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        LogUtils.d("SettingActivity", "update result, %s", AppUpdateMgr.getInstance().getUpdateResult());
        // The result is read again for each comparison; any result not listed does nothing.
        if (AppUpdateMgr.getInstance().getUpdateResult() == AppUpdateMgr.UpdateResult.Res_Been_Newest) {
            MiscUtils.showToast("当前已是最新版本");
        } else if (AppUpdateMgr.getInstance().getUpdateResult() == AppUpdateMgr.UpdateResult.Res_Need_Requset_Info) {
            // Passes on the views given to the constructor, text view first.
            activity.checkUpdate2(textView, imageView);
        } else if (AppUpdateMgr.getInstance().getUpdateResult() == AppUpdateMgr.UpdateResult.Res_Can_Update_later
                || AppUpdateMgr.getInstance().getUpdateResult() == AppUpdateMgr.UpdateResult.Res_Force_Udpate) {

            AppUpdateMgr.getInstance().showUpdateUIIfNeed(true);
        }
    }
}
