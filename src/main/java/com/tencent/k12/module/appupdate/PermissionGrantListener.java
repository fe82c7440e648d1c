/*
 * Resumes installation through doInstall once a permission request comes back.
 */
package com.tencent.k12.module.appupdate;

import android.content.pm.PackageManager;

import com.tencent.k12.common.permission.PermissionManager;

/**
 * @brief 获得安装未知来源应用的权限后开始安装
 */
class PermissionGrantListener implements PermissionManager.GrantListener {

    final AppUpdateMgr mgr;

    PermissionGrantListener(AppUpdateMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onGrant(int requestCode, String[] permissions, int[] grantResults) {
        // A null or empty result array counts as granted, only a first entry that is not granted
        // stops the install, and later entries are not checked.
        if (grantResults == null || grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mgr.doInstall();
        }
    }
}
