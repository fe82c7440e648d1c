/*
 * Click handler for the update dialog. It hides the hint, shows the progress layout and starts the
 * APK download through the manager, which reports to the given listener.
 */
package com.tencent.k12.module.appupdate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.popup.PopupUtil;

/**
 * @brief 点击更新后开始下载安装包的监听器
 */
class UpdateLaterClickListener implements View.OnClickListener {

    final AppUpdateMgr mgr;

    final TextView hintView;

    final LinearLayout progressLayout;

    final AppUpdateMgr.DownloadListener downloadListener;

    UpdateLaterClickListener(AppUpdateMgr mgr, TextView hintView, LinearLayout progressLayout, AppUpdateMgr.DownloadListener downloadListener) {
        this.mgr = mgr;
        this.hintView = hintView;
        this.progressLayout = progressLayout;
        this.downloadListener = downloadListener;
    }

    @Override
    public void onClick(View view) {
        // Called with false before any view or download change happens.
        PopupUtil.setCanShowThisTime(false);
        hintView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        mgr.downloadApk(downloadListener);

        // Only the update-later result closes the dialog and shows a toast that the package is
        // downloading; any other result keeps the dialog open with its progress layout showing.
        if (mgr.updateResult == AppUpdateMgr.UpdateResult.Res_Can_Update_later) {
            mgr.showingDialog.dismiss();
            MiscUtils.showToast("正在下载安装包，请稍后");
        }
    }
}
