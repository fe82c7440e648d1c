/*
 * Reacts to removable storage being mounted or ejected: each callback makes the device manager
 * re-detect mounted storage and then, only if the manager's downloadEventListener is set, reports
 * event code 5 on mount or 4 on eject with a fixed message and null as the third argument.
 */
package com.tencent.edu.download;

import com.tencent.edu.download.receiver.MediaDeviceReceiver;
import com.tencent.edu.utils.EduLog;

class SdCardStateListener implements MediaDeviceReceiver.IMediaStateListener {
    final DownloadDeviceMgr manager;

    SdCardStateListener(DownloadDeviceMgr mgr) {
        this.manager = mgr;
    }

    @Override
    public void onMounted() {
        EduLog.d("edu_DownloadDeviceMgr", "sdcard mounted--");
        this.manager.detectMountedStorage();
        if (this.manager.downloadEventListener != null) {
            this.manager.downloadEventListener.onEvent(5, "SD卡插入", null);
        }

    }

    @Override
    public void onEject() {
        EduLog.d("edu_DownloadDeviceMgr", "sdcard onEject--");
        this.manager.detectMountedStorage();
        if (this.manager.downloadEventListener != null) {
            this.manager.downloadEventListener.onEvent(4, "SD卡移除", null);
        }

    }
}
