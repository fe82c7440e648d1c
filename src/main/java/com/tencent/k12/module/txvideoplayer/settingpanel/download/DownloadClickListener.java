/*
 * Handles a tap on the download entry of the function panel. It first rejects taps with no network
 * or within 500 ms of the last one, then either toggles the download directly with the saved
 * preferences or fills the settings panel with sizes and options and shows it so the user can
 * choose.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.download;

import android.view.View;

import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.TimeCountUtil;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

class DownloadClickListener implements View.OnClickListener {

    final FunctionDownloadView functionView;

    DownloadClickListener(FunctionDownloadView view)
    {
        functionView = view;
    }

    @Override
    public void onClick(View v)
    {
        if (!NetworkUtil.isNetworkAvailable(AppRunTime.getInstance().getApplication())) {
            ToastUtil.showShortToast(AppRunTime.getInstance().getApplication(), "无网络！");
            return;
        }
        // Throttles taps under the "DownloadingSettingView" key; a second tap within 500 ms only
        // shows a toast.
        if (!TimeCountUtil.isElapsedTimeLargeThanGiveTime("DownloadingSettingView", 500L)) {
            MiscUtils.showToast("不要点击过快哟~~");
            return;
        }

        // The panel is skipped when a task already exists or when there is no lesson or video;
        // toggleDownload then starts with the saved resolution and picture-in-picture choice, or
        // pauses or resumes the existing task.
        if (!functionView.shouldShowSettingView()) {
            functionView.toggleDownload(SettingUtil.getVideoDownloadResolution(), SettingUtil.getIsDownloadPip());
        } else {
            LogUtils.d("FunctionDownloadView", "show download setting view");
            // The PiP size is set before the size array because both call refreshTotalSize, and
            // only the second call sees the selected resolution and the final PiP size together.
            long pipSize = functionView.getPipVideoSize();
            functionView.downloadSettingView.setPipSize(pipSize);
            functionView.downloadSettingView.setVideoSizeArray(functionView.getMainVideoSizeArray());
            // Safe to pass the playback video here because shouldShowSettingView returned true
            // only when it is non-null.
            functionView.downloadSettingView.setIsEncryptVideo(functionView.isFileIdValid(functionView.getPlaybackVideoInfo(functionView.lessonInfo)));
            // A new DownloadStartListener is created for each display, so the panel calls back
            // into this view's toggleDownload with the user's choices.
            functionView.downloadSettingView.setOnClickDownloadListener(new DownloadStartListener(this));
            functionView.downloadSettingView.show();
        }
    }
}
