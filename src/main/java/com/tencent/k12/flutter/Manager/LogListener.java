/*
 * Forwards Flutter log calls to LogUtils, prefixing each tag with "FlutterLog- "; i goes to the
 * info level, while both e and k go to the error level.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.mjflutter.MJFlutter;

class LogListener implements MJFlutter.IMJFlutterLogListener {

    final FlutterLogMgr logMgr;

    LogListener(FlutterLogMgr inMgr) {
        logMgr = inMgr;
    }

    @Override
    public void i(String t, String message) {
        LogUtils.i("FlutterLog- " + t, message);
    }

    @Override
    public void e(String t, String message) {
        LogUtils.e("FlutterLog- " + t, message);
    }

    @Override
    public void k(String t, String message) {
        LogUtils.e("FlutterLog- " + t, message);
    }
}
