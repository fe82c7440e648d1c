/*
 * Keeps a process-wide flag that says whether the device check was done, mirrored to the
 * "isDeviceChecked" UserDB key. Database reads and writes are asynchronous, so isHadChecked
 * returns false, the field default, until a setter or the callback from initCheckedByDB runs.
 */
package com.tencent.k12.module.devicecheck.Utils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;

/*
 * CommonUtils 主要提供获取本地存储的设备检测信息
 */
public class DeviceCheckCommonUtils {
    static boolean hadChecked;
    private final static String TAG = "DeviceCheckCommonUtils";

    public static boolean isHadChecked() {
        return hadChecked;
    }

    public static void setHadChecked(boolean hadChecked) {
        DeviceCheckCommonUtils.hadChecked = hadChecked;
    }

    public static void setHadCheckedInDB() {
        UserDB.writeValueAsync("isDeviceChecked", 1, null);
        // The flag is set at once, while the database write may still be pending.
        setHadChecked(true);
    }

    public static void initCheckedByDB() {
        try {
            UserDB.readIntValueAsync(new DeviceCheckedDbCallback(), "isDeviceChecked");
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }
}
