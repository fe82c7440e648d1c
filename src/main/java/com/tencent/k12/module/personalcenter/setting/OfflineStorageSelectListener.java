/*
 * Handles a pick from the offline storage list. It looks up the device at the chosen index in the
 * download manager's current device list, switches downloads to that device and saves its data
 * path.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.edu.download.EduDownloadFactory;
import com.tencent.edu.download.IEduDownloadManager;
import com.tencent.edu.download.storage.StorageDevice;
import com.tencent.k12.commonview.listselector.ListSelectorMgr;

import java.util.List;

class OfflineStorageSelectListener implements ListSelectorMgr.ListSelectorListener {
    final SettingActivity activity;

    OfflineStorageSelectListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int index) {
        IEduDownloadManager manager = EduDownloadFactory.getDownloadManager();
        List<StorageDevice> devices = manager.getStorageDevices();
        // An index at or past the end of the list does nothing; for example, index 2 when only two
        // devices exist returns here.
        if (index >= devices.size()) {
            return;
        }

        StorageDevice storageDevice = devices.get(index);
        // A null entry in the device list is skipped as well.
        if (storageDevice == null) {
            return;
        }

        // The storage is switched before its path is saved in settings.
        manager.switchStorage(storageDevice);
        SettingUtil.saveOfflineDownloadPath(storageDevice.getDataPath());
    }
}
