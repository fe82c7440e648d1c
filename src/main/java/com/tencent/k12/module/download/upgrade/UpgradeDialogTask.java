/*
 * Once the upgrade work ends, asks the download wrapper to switch its path automatically and only
 * then closes the progress dialog through the manager's safe close helper.
 */
package com.tencent.k12.module.download.upgrade;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.module.download.DownloadWrapper;

final class UpgradeDialogTask implements Runnable {
    final EduCustomizedDialog dialog;
    UpgradeDialogTask(EduCustomizedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        DownloadWrapper.getInstance().autoSwitchPath();
        DownloadDbUpgradeMgr.closeDialogSafely(dialog);
    }
}
