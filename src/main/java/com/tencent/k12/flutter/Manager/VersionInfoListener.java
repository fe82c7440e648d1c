/*
 * Answers Flutter with a map of app and device details: version code, fixed store and iap_type
 * values, and the status bar height of the current activity.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.common.compat.WindowCompat;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

class VersionInfoListener implements MJFlutter.IMJFlutterMethodListener {

    VersionInfoListener(FlutterMethodMgr flutterMethodMgr) {
        methodMgr = flutterMethodMgr;
    }

    final FlutterMethodMgr methodMgr;

    @Override
    public void onMJFlutterMethodListener(Object param, MethodChannel.Result result) {
        // 参数返回形式必须是HashMap<String, Object>
        HashMap<String, Object> params = new HashMap<>();
        params.put("version_code", VersionUtils.getVersionCode());
        params.put("is_avaible_in_store", true);
        params.put("iap_type", 400);
        // The height is converted from pixels to dp and sent as a double, so Flutter receives a
        // number such as 24.0 rather than an int; the log below computes it again.
        params.put("android_status_bar_height", (double) Utils.px2dp(WindowCompat.getStatusBarHeight(AppRunTime.getInstance().getCurrentActivity())));
        LogUtils.d("FlutterMethodMgr", "status bar height = " + (double) Utils.px2dp(WindowCompat.getStatusBarHeight(AppRunTime.getInstance().getCurrentActivity())));
        result.success(params);
    }
}
