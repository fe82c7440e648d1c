/*
 * Turns Flutter's homepage/show_welfare call into the native ev_welfare_button_clicked event with
 * a null parameter, ignoring the call's arguments and leaving the result unanswered.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

class WelfareButtonListener implements MJFlutter.IMJFlutterMethodListener {

    final FlutterMethodMgr methodMgr;

    WelfareButtonListener(FlutterMethodMgr inMgr) {
        methodMgr = inMgr;
    }

    @Override
    public void onMJFlutterMethodListener(Object o, MethodChannel.Result result) {
        EventMgr.getInstance().notify("ev_welfare_button_clicked", null);
    }
}
