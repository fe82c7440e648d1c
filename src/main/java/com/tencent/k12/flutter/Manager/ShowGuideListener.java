/*
 * Shows the comment guide when Flutter asks by posting a ShowGuideTask to the UI thread handler to
 * run 500 ms later, not during the call. The parameter and result are unused.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

class ShowGuideListener implements MJFlutter.IMJFlutterMethodListener {
    ShowGuideListener(FlutterMethodMgr flutterMethodMgr) {
        methodMgr = flutterMethodMgr;
    }

    final FlutterMethodMgr methodMgr;
    @Override
    public void onMJFlutterMethodListener(Object param, MethodChannel.Result result) {
        // 延迟500ms显示评论引导
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new ShowGuideTask(this), 500);
    }
}
