/*
 * Forwards a Flutter error report's parameter unchanged to FlutterMethodMgr.reportError; nothing
 * is sent back on the result channel.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

class ReportErrorListener implements MJFlutter.IMJFlutterMethodListener {
    ReportErrorListener(FlutterMethodMgr flutterMethodMgr) {
        methodMgr = flutterMethodMgr;
    }

    final FlutterMethodMgr methodMgr;

    @Override
    public void onMJFlutterMethodListener(Object param, MethodChannel.Result result) {
        methodMgr.reportError(param);
    }
}
