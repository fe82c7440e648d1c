/*
 * Receives the UserDB read of "isDeviceChecked" and stores it in the DeviceCheckCommonUtils flag.
 * Only a non-null bundle whose return_int is 1 counts as checked; anything else, null included,
 * clears the flag.
 */
package com.tencent.k12.module.devicecheck.Utils;

import android.os.Bundle;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;

final class DeviceCheckedDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    @Override
    public void onCallback(Bundle bundle) {
        if (bundle != null && bundle.getInt("return_int") == 1) {
            DeviceCheckCommonUtils.setHadChecked(true);
        } else {
            DeviceCheckCommonUtils.setHadChecked(false);
        }
        LogUtils.i("DeviceCheckCommonUtils","isDeviceChecked:" + DeviceCheckCommonUtils.isHadChecked());
    }
}
