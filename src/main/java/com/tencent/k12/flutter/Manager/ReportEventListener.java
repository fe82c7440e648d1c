/*
 * Forwards a Flutter event report's parameter unchanged to FlutterMethodMgr.reportEvent; nothing
 * is sent back on the result channel.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

class ReportEventListener implements MJFlutter.IMJFlutterMethodListener{

    ReportEventListener(FlutterMethodMgr flutterMethodMgr){
        methodMgr = flutterMethodMgr;
    }

    final FlutterMethodMgr methodMgr;

    @Override
    public void onMJFlutterMethodListener(Object param, MethodChannel.Result result) {
        methodMgr.reportEvent(param);
    }

}
