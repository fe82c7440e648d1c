/*
 * Handles flutter/grade_change. A String argument goes back out through
 * FlutterGradeMgr.notifyGradeChange to both engines, skipping the duplicate check and flutterReady
 * gate of notifyUnreadMsgGradeChange and leaving its stored grade unchanged. Any other argument is
 * logged with the engine name and dropped.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

class GradeChangeListener implements MJFlutter.IMJFlutterMethodListener {

    final FlutterGradeMgr gradeMgr;
    final String engineName;

    GradeChangeListener(FlutterGradeMgr inMgr, String inEngineName) {
        gradeMgr = inMgr;
        engineName = inEngineName;
    }

    @Override
    public void onMJFlutterMethodListener(Object o, MethodChannel.Result result) {


        if (!(o instanceof String)) {
            LogUtils.d("FlutterGradeMgr", "handle flutter grade change, args is not instanceof String, engineName = " + engineName);
            return;
        }

        String grade = (String) o;
        gradeMgr.notifyGradeChange(grade);

    }
}
