/*
 * Receives an intro string from Flutter and stores it in IntroduceButtonMgr.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.module.introduce.IntroduceButtonMgr;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

class IntroStrListener implements MJFlutter.IMJFlutterMethodListener {
    IntroStrListener(FlutterMethodMgr flutterMethodMgr) {
        methodMgr = flutterMethodMgr;
    }

    final FlutterMethodMgr methodMgr;
    @Override
    public void onMJFlutterMethodListener(Object param, MethodChannel.Result result) {
        // 参数返回形式必须是HashMap<String, Object>
        HashMap<String, Object> nativeParams = new HashMap<>();
        // A parameter that is not a HashMap, or a missing or non-String introStr entry, is
        // ignored. The unchecked cast assumes String keys, and the result channel is not answered
        // in any case.
        if (param instanceof HashMap<?, ?>) {
            nativeParams = (HashMap<String, Object>) param;
            if (nativeParams.get("introStr") instanceof String) {
                IntroduceButtonMgr.getInstance().setIntroStr((String) nativeParams.get("introStr"));
            }

        }
    }
}
