/*
 * Handles one command received from the PC side. When run, it first gives the command and
 * parameter to each still-reachable listener in AndroidDebugAndDevelopHelper.pcCommandListeners.
 * It then performs a built-in action chosen by the command string: open a page from the parameter,
 * clear the active replay and modification rules, simulate a course-reminder or operation push
 * notification, or finish the current activity. Failures in the push simulations are printed and
 * sent back to the PC as text.
 */
package com.tencent.k12.kernel.protocol;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.push.PushModule;
import com.tencent.k12.module.push.pushcontroller.OperationMsgPushController;
import com.tencent.k12.module.push.pushcontroller.PushCourseReminderController;

import java.lang.ref.WeakReference;

final class PCCommandDispatchTask implements Runnable {
    final String cmd;
    final String param;

    PCCommandDispatchTask(String cmd, String param) {
        this.cmd = cmd;
        this.param = param;
    }

    @Override
    public void run() {
        Log.e("ADDHelper", "Recv PC Cmd: " + cmd);
        for (WeakReference<AndroidDebugAndDevelopHelper.IPCCommandListener> listener : AndroidDebugAndDevelopHelper.pcCommandListeners) {
            // Null entries and references whose listener has been collected are skipped, and
            // notification continues with the rest.
            if (listener == null) {
                continue;
            }
            final AndroidDebugAndDevelopHelper.IPCCommandListener lListener = listener.get();
            if (lListener != null) {
                lListener.OnRecvPCCommand(cmd, param);
            }
        }
        // Commands are matched by prefix except clear_modify_and_replay, which must match exactly.
        // The first matching branch wins. For the tencentedu prefix it is param, not cmd, that is
        // opened as the page URI.
        if (cmd.startsWith("tencentedu")) {
            LocalUri.openPage(param);
        } else if (cmd.equals("clear_modify_and_replay")) {
            // Nulling these three shared fields drops whatever replay packets and send/receive
            // modification rules are in effect.
            AndroidDebugAndDevelopHelper.replayPackets = null;
            AndroidDebugAndDevelopHelper.recvModifyRules = null;
            AndroidDebugAndDevelopHelper.sendModifyRules = null;
            MiscUtils.showToast("清空已经生效的篡改/回放");
        } else if (cmd.startsWith("test_push_course")) {
            try {
                Intent it = Intent.parseUri("intent://foobar/#Intent" + param + "end", 0);

                PushCourseReminderController ctl = new PushCourseReminderController();
                PushMsgData data = new PushMsgData(0, -1);
                // Here the title extra fills lessonid and content fills message, so the PC must
                // send these extra names. An extra missing from param comes back as null from
                // getStringExtra.
                data.put("lessonid", it.getStringExtra("title"));
                data.put("message", it.getStringExtra("content"));
                data.put("url", it.getStringExtra("url"));
                data.put("timelimit", "10");
                // A new controller is built for each command, and null is passed as the first
                // argument of onNotify.
                ctl.onNotify(null, data, PushModule.ICSPushNotify.NOTIFY_DISPLAY.DISPLAY_IN_EITHER);
            } catch (Exception e) {
                e.printStackTrace();
                AndroidDebugAndDevelopHelper.SendMessageTOPC("执行失败：" + e.toString());
            }
        } else if (cmd.startsWith("test_push_operation")) {
            try {
                // Same intent-URI parsing as the course case, but the title and message extras map
                // to fields of the same name and the display mode is DISPLAY_IN_BACKGROUND.
                Intent it = Intent.parseUri("intent://foobar/#Intent" + param + "end", 0);

                OperationMsgPushController ctl = new OperationMsgPushController();
                PushMsgData data = new PushMsgData(0, -1);
                data.put("title", it.getStringExtra("title"));
                data.put("message", it.getStringExtra("message"));
                data.put("url", it.getStringExtra("url"));
                ctl.onNotify(null, data, PushModule.ICSPushNotify.NOTIFY_DISPLAY.DISPLAY_IN_BACKGROUND);
            } catch (Exception e) {
                e.printStackTrace();
                AndroidDebugAndDevelopHelper.SendMessageTOPC("执行失败：" + e.toString());
            }
        } else if (cmd.startsWith("__cmd_port__") && param.startsWith("finishCurrentActivity")) {
            Activity activity = AppRunTime.getInstance().getCurrentActivity();
            activity.finish();
        }
    }
}
