package com.tencent.k12.module.download.upgrade;

/**
 * Runs the version 8 upgrade on whatever thread executes this runnable.
 */
final class DbUpgradeTask implements Runnable {
    @Override
    public void run() {
        DownloadDbUpgradeMgr.upgradeToVer8();
    }
}
