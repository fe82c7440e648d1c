/*
 * Shows Flutter's parameter as native toast text through toString, so a null parameter throws; the
 * result channel is not answered.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

class ShowToastListener implements MJFlutter.IMJFlutterMethodListener {

    ShowToastListener(FlutterMethodMgr flutterMethodMgr) {
        methodMgr = flutterMethodMgr;
    }

    final FlutterMethodMgr methodMgr;

    @Override
    public void onMJFlutterMethodListener(Object param, MethodChannel.Result result) {
        MiscUtils.showToast(param.toString());
    }
}
