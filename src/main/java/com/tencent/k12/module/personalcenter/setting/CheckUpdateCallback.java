/*
 * Receives the result of an app update check and switches two views on the setting screen. The
 * text view shows when the app is the newest version, and the image view shows when an update is
 * available or forced.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.appupdate.AppUpdateMgr;

class CheckUpdateCallback implements AppUpdateMgr.ICheckUpdateListener {
    final SettingActivity activity;
    final ImageView imageView;
    final TextView textView;

    /**
     * Takes the image view before the text view, the reverse order of UpdateCheckClickListener's
     * constructor.
     */
    CheckUpdateCallback(SettingActivity activity, ImageView imageView, TextView textView) {
        this.activity = activity;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public void onCheckUpdate(AppUpdateMgr.UpdateResult result, String strUrl, String pkgSize) {
        // Logs the result stored in AppUpdateMgr, not the result argument of this call.
        LogUtils.d("SettingActivity", "check update, result:%s", AppUpdateMgr.getInstance().getUpdateResult());

        // Any other result, such as Res_Need_Requset_Info, leaves both views as they were.
        if (result == AppUpdateMgr.UpdateResult.Res_Been_Newest) {
            // Both views must be non-null; if either is null, nothing changes.
            if (imageView != null && textView != null) {
                textView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            }
        } else if (result == AppUpdateMgr.UpdateResult.Res_Can_Update_later
                || result == AppUpdateMgr.UpdateResult.Res_Force_Udpate) {
            if (imageView != null && textView != null) {
                textView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
