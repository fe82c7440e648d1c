package com.tencent.k12.module.download.upgrade;

import com.tencent.k12.kernel.UserDB;

/**
 * Runs the version 8 upgrade on whatever thread executes this runnable.
 */
final class DbUpgradeTask implements Runnable {
    @Override
    public void run() {
        // UpgradeCompleteListener stores 1 under the flag key once the upgrade has run.
        if (UserDB.readIntValue(UpgradeToVer8.UPGRADE_FLAG_KEY, 0) == 1) {
            return;
        }
        DownloadDbUpgradeMgr.upgradeToVer8();
    }
}
