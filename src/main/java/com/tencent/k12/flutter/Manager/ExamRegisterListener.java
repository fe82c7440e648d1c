/*
 * Forwards the raw exam/exam_register arguments to FlutterMethodMgr.saveExamination without
 * replying; a parse exception thrown there is not caught here.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

class ExamRegisterListener implements MJFlutter.IMJFlutterMethodListener {

    final FlutterMethodMgr methodMgr;

    ExamRegisterListener(FlutterMethodMgr inMgr) {
        methodMgr = inMgr;
    }

    @Override
    public void onMJFlutterMethodListener(Object o, MethodChannel.Result result) {
        methodMgr.saveExamination(o);
    }
}
