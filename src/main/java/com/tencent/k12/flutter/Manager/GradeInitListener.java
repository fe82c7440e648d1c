/*
 * Handles flutter/grade_init by setting FlutterGradeMgr.flutterReady, after which
 * notifyUnreadMsgGradeChange sends at once instead of retrying each second; arguments are ignored.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

class GradeInitListener implements MJFlutter.IMJFlutterMethodListener {

    final FlutterGradeMgr gradeMgr;

    GradeInitListener(FlutterGradeMgr inMgr) {
        gradeMgr = inMgr;
    }

    @Override
    public void onMJFlutterMethodListener(Object o, MethodChannel.Result result) {
        gradeMgr.flutterReady = true;
    }
}
