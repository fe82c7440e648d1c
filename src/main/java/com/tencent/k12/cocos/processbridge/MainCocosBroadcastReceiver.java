/*
 * Handles broadcasts by reading the int extra cocos_intent_extra. Value 1 fires
 * event_restart_cocos, 3 posts a BackgroundEventRunnable to the UI thread 500 ms later, 5 hides
 * the cocos button on the stored activity, and 6 reports practice_close_finish. Any other value is
 * ignored, and an intent without the extra is only logged. Case 5 depends on setActivity having
 * been called first.
 */
package com.tencent.k12.cocos.processbridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.push.tinypush.TinyReport;

/**
 * @desc 主进程接收Cocos进程过来的广播消息。
 */
public class MainCocosBroadcastReceiver extends BroadcastReceiver {
    private final String tag = "MainCocosBroadcastReceiver";
    /**
     * Supplied through setActivity; if it is null or not a ClassroomActivity, case 5 only logs an
     * error.
     */
    private Activity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d(tag, "收到子进程过来的广播消息");
        if (intent != null && intent.hasExtra("cocos_intent_extra")) {
            // The default of 1 applies only when the extra is present but is not an int, and it
            // then leads to a restart.
            int paramType = intent.getIntExtra("cocos_intent_extra", 1);
            LogUtils.d(tag, "paramType = %s", paramType);
            switch (paramType) {
                case 1:
                    EventMgr.getInstance().notify("event_restart_cocos", null);
                    break;
                case 3:
                    ThreadMgr.postToUIThread(new BackgroundEventRunnable(this), 500);
                    break;
                case 5:
                    LogUtils.d(tag, "cocos end, hide cocos button");
                    if (activity instanceof ClassroomActivity) {
                        ((ClassroomActivity) activity).hideCocosButton();
                    } else {
                        LogUtils.d(tag, "hide cocos button error");
                    }
                    break;
                case 6:
                    BaseMonitorInformation baseMonitorInformation = BaseMonitorInformation.getInstance();
                    // The value is read from BaseMonitorInformation under "exam", with 3 as the
                    // second argument to getValue.
                    TinyReport.reportLiveRoomMonitor(baseMonitorInformation.getValue("exam", 3), "practice_close_finish");
                    break;
                default:
                    break;
            }
        } else {
            LogUtils.d(tag, "其他异常广播情况");
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
