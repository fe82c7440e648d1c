/*
 * Receives download-engine events. Event 1 only logs and shows a toast. Event 2 reads the
 * wifi-only setting asynchronously and hands it to a NetChangeCallback built on this listener.
 * Every other event is ignored.
 */
package com.tencent.k12.module.download;

import com.tencent.edu.download.IDownloadEventListener;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

class DownloadEventListener implements IDownloadEventListener {
    final DownloadWrapper wrapper;

    DownloadEventListener(DownloadWrapper downloadWrapper) {
        this.wrapper = downloadWrapper;
    }

    @Override
    public void onEvent(int event, String message, Object eventData) {
        LogUtils.d("DownloadWrapper", "onDownloadEventListener, event=%d, message=%s", event, message);
        switch (event) {
            case 1:
                LogUtils.i("DownloadWrapper", "net change to none");
                MiscUtils.showToast(R.string.download_network_down_autostart);
                return;
            case 2:
                // The decision about what to do is left to NetChangeCallback, which receives the
                // setting once it has been read.
                SettingUtil.getIsOnlyDownloadInWifiAsync(new NetChangeCallback(this));
                return;
            default:
                return;
        }
    }
}
