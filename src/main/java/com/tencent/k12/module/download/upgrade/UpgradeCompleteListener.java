/*
 * Marks the version-8 upgrade as done by storing 1 under the shared flag key asynchronously, which
 * DbUpgradeTask reads to skip running the upgrade again.
 */
package com.tencent.k12.module.download.upgrade;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;

final class UpgradeCompleteListener implements DownloadDbUpgradeMgr.IUpgradeComplete {
    @Override
    public void onComplete() {
        UserDB.writeValueAsync(UpgradeToVer8.UPGRADE_FLAG_KEY, 1, null);
        LogUtils.d("UpgradeToVer8", "upgrade_db_version_8_txc complete");
    }
}
