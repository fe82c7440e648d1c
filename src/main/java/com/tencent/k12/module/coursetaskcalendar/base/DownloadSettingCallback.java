/*
 * Passes the download settings chosen in a DownloadRecordSettingUI dialog to a
 * TaskDownloadItemWrapper. On a confirmed dismissal it builds a title from the chosen resolution
 * and starts the download with the dialog's wantPip value.
 */
package com.tencent.k12.module.coursetaskcalendar.base;

import com.tencent.k12.commonview.widget.DownloadRecordSettingUI;

class DownloadSettingCallback implements DownloadRecordSettingUI.Callback {
    final TaskDownloadItemWrapper wrapper;
    final DownloadRecordSettingUI settingUi;

    DownloadSettingCallback(TaskDownloadItemWrapper taskDownloadItemWrapper, DownloadRecordSettingUI downloadRecordSettingUI) {
        wrapper = taskDownloadItemWrapper;
        settingUi = downloadRecordSettingUI;
    }

    @Override
    public void onDismiss(boolean confirmed) {
        // A dismissal without confirmation downloads nothing.
        if (confirmed) {
            String title = wrapper.formatTitle(settingUi.getResolution());
            wrapper.download(title, settingUi.wantPip());
        }
    }
}
