/*
 * Blocks its thread, polling storage permission once per second, then records the grant in
 * K12TinyLog; it never returns if permission is never granted.
 */
package com.tencent.k12.common.utils.log;

import android.os.SystemClock;
import android.util.Log;

import com.tencent.k12.common.permission.PermissionsDispatcher;

final class StoragePermissionWaiter implements Runnable {

    @Override
    public void run() {
        while (!PermissionsDispatcher.hasStoragePermission()) {
            SystemClock.sleep(1000);
        }

        K12TinyLog.storagePermissionGranted = true;
        Log.i("TinyLog", "has permission");
    }
}
