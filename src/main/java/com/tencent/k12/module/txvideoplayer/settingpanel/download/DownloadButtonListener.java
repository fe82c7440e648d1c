/*
 * Handles the "下载" button in the download settings panel: without a network it shows a toast;
 * otherwise it starts the download, notifies the panel's show listener, hides the panel and
 * reports the click.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.download;

import android.view.View;

import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class DownloadButtonListener implements View.OnClickListener {

    final VideoDownloadSettingView settingView;

    DownloadButtonListener(VideoDownloadSettingView view)
    {
        settingView = view;
    }

    @Override
    public void onClick(View v)
    {
        if (!NetworkUtil.isNetworkAvailable(settingView.rootView.getContext())) {
            ToastUtil.showShortToast(settingView.rootView.getContext(), "无网络！");
        } else {
            // Both downloadListener and showViewListener must already be set on the panel, since
            // neither is null-checked here.
            settingView.downloadListener.startDownload();
            settingView.showViewListener.onStartDownload();
            settingView.hide();
            LiveVodViewReport.PlayerDownload.clickStartDownload();
        }
    }
}
