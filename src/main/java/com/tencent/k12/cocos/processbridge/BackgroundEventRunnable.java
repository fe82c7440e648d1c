/*
 * When the app is in the background, sends an explicit broadcast with extra cocos_intent_extra set
 * to 4 to the SubCocosBroadcastReceiver class, then raises a shared static flag. If the app life
 * object is null or reports the foreground, nothing happens.
 */
package com.tencent.k12.cocos.processbridge;

import android.content.ComponentName;
import android.content.Intent;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.audiovideo.controller.CocosStateMgr;

class BackgroundEventRunnable implements Runnable {
    final MainCocosBroadcastReceiver receiver;

    BackgroundEventRunnable(MainCocosBroadcastReceiver mainCocosBroadcastReceiver) {
        receiver = mainCocosBroadcastReceiver;
    }

    @Override
    public void run() {
        if (AppRunTime.getInstance().getAppLife() != null && AppRunTime.getInstance().getAppLife().isBackground()) {
            LogUtils.d("MainCocosBroadcastReceiver", "确认来自cocos侧的退后台事件,通知cocos重新唤起主activity task栈");
            Intent intent = new Intent();
            // The receiver is named by package and class instead of an action, and no action is
            // set on the intent, so only that component is targeted.
            intent.setComponent(new ComponentName("com.tencent.k12", "com.tencent.k12.subprocess.java.SubCocosBroadcastReceiver"));
            intent.putExtra("cocos_intent_extra", 4);
            // Without a current activity no broadcast goes out, but the flag below is still set to
            // true.
            if (AppRunTime.getInstance().getCurrentActivity() != null) {
                LogUtils.d("MainCocosBroadcastReceiver", "send background event broadcast");
                AppRunTime.getInstance().getCurrentActivity().sendBroadcast(intent);
            }
            // CocosServerStub.isBackToBackgroundFromCocos returns this static flag to the
            // subprocess.
            CocosStateMgr.isBackToBackgroundFromCocos = true;
        }
    }
}
