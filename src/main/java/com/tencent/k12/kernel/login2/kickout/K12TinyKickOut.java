/*
 * Listens for kick-out pushes on command group "13010" and, when a push targets this device in
 * this term, closes the classroom and shows a notice. register attaches a KickOutPushObserver to
 * CSPush, and each push goes to handleKickMsg. handleKickMsg rate-limits, Base64-decodes the "msg"
 * field, parses it as a KickUser13010Msg protobuf, and checks this device's GUID and the term id.
 * On a match the ClassroomActivity is finished and KickOutDialogTask is posted three seconds
 * later; it calls showKickedDialog, which shows nothing while a classroom is still in front.
 * register and unregister must be called on the same instance, because the observer they pass is
 * held per instance.
 */
package com.tencent.k12.kernel.login2.kickout;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbTinyKickOut.pbTinyKickOut;

import java.util.List;

public class K12TinyKickOut {
    private static final String LOG_TAG = "K12TinyKickOut";
    /**
     * Created once per instance, so unregister removes exactly the observer that register added.
     */
    private CSPush.CSPushObserver observer = new KickOutPushObserver(this, new EventObserverHost());
    /**
     * Time of the last accepted push, used by isValidTime; starting at 0 lets the first push
     * through.
     */
    private long lastKickMillis = 0L;
    /**
     * Term this session belongs to; pushes naming any other term are ignored.
     */
    private int termId;

    public K12TinyKickOut(int termId) {
        this.termId = termId;
    }

    /**
     * Static entry point for the offline and relogin dialog; it needs no instance and does not
     * depend on the 13010 push handling.
     */
    public static void showKickOutDialog(String msg) {
        LogUtils.i(LOG_TAG, "showKickOutDialog");
        // The dialog is built one second later on the UI thread, on whatever activity is current
        // at that moment.
        ThreadMgr.postToUIThread(new ReloginDialogTask(msg),1000);
    }

    public void register() {
        CSPush.register("13010", observer);
    }

    public void unregister() {
        CSPush.unregister("13010", observer);
    }

    void handleKickMsg(PushMsgData msg) {
        // The throttle runs before decoding, so even a push with an unusable body uses up the
        // 3-second window.
        if (!isValidTime()) {
            LogUtils.i(LOG_TAG, "is not valid time");
            return;
        }
        String base64BizBody = msg.get("msg");
        if (base64BizBody == null) {
            LogUtils.e(LOG_TAG, "base64BizBody == null");
            return;
        }
        // The decoded bytes are the serialized KickUser13010Msg, and mergeFrom below parses them.
        byte[] bizBodyBuffer = Base64.decode(base64BizBody, Base64.DEFAULT);
        if (bizBodyBuffer == null) {
            LogUtils.e(LOG_TAG, "bizBodyBuffer == null");
            return;
        }
        pbTinyKickOut.KickUser13010Msg kickUser13010Msg = new pbTinyKickOut.KickUser13010Msg();
        try {
            kickUser13010Msg.mergeFrom(bizBodyBuffer);
            // Only the terminal-kickout sub-message is read; it carries the tip text, the GUIDs to
            // kick, the GUIDs to spare and the term id.
            pbTinyKickOut.SubCmd0x1TerminalKickout kickout = kickUser13010Msg.msg_subcmd0x1_terminal_kickout.get();
            String tipsMsg = kickout.tips_msg.get();
            List<String> kick_tinyguids = kickout.kick_tinyguids.get();
            List<String> nokick_tinyguids = kickout.nokick_tinyguids.get();
            // This local shadows the field; isSameTerm compares it with this.termId.
            int termId = kickout.uint32_term_id.get();
            String GUID = TinyChannelMgr.getInstance().getGUID();
            LogUtils.i(LOG_TAG, "msg %s kick %s nokick %s termId %s", tipsMsg, kick_tinyguids, nokick_tinyguids, termId);
            // Both the GUID rule and the term must match; a push for another term is dropped even
            // if this device's GUID is on the kick list.
            if (shouldKick(GUID, kick_tinyguids, nokick_tinyguids) && isSameTerm(termId)) {
                exitClassroom(tipsMsg);
            }
        } catch (InvalidProtocolBufferMicroException e) {
            // A body that fails to parse is only printed; the user sees nothing.
            e.printStackTrace();
        }
    }

    private boolean isValidTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // Accepts at most one push per 3000 ms and moves lastKickMillis only on acceptance.
        // Example: pushes at t=10000 and t=12000 give true then false, and t=13001 gives true
        // again because 13001-10000 > 3000.
        if (currentTimeMillis - lastKickMillis > 3000) {
            lastKickMillis = currentTimeMillis;
            return true;
        }
        return false;
    }

    /**
     * A GUID on kick_tinyguids is always kicked; otherwise a non-empty nokick list kicks every
     * GUID not on it. Example: kick=[] and nokick=[A] kick device B but not A; two empty or null
     * lists kick nobody.
     */
    private boolean shouldKick(String guid, List<String> kick_tinyguids, List<String> nokick_tinyguids) {
        if (kick_tinyguids != null && kick_tinyguids.size() > 0 && kick_tinyguids.contains(guid)) {
            return true;
        } else {
            return (nokick_tinyguids != null && nokick_tinyguids.size() > 0)
                    && !nokick_tinyguids.contains(guid);
        }
    }

    private boolean isSameTerm(int termId) {
        return termId == this.termId;
    }

    private void exitClassroom(String msg) {
        Activity currentActivity = AppRunTime.getInstance().getCurrentActivity();
        // Only a ClassroomActivity in front is closed; if the user has already left the classroom,
        // no notice is shown either.
        if (!(currentActivity instanceof ClassroomActivity)) {
            LogUtils.e(LOG_TAG, "activity is not ClassroomActivity");
            return;
        }
        currentActivity.finish();
        // showKickedDialog refuses to show while a ClassroomActivity is current, so the finished
        // classroom must have left the front by the time this 3-second post runs.
        ThreadMgr.postToUIThread(new KickOutDialogTask(this, msg),3000);
    }

    static void showKickedDialog(String msg){
        LogUtils.i(LOG_TAG,"showDialog %s",msg);
        Activity currentActivity = AppRunTime.getInstance().getCurrentActivity();
        // Returns silently while a classroom is still in front, so the notice appears on the
        // activity shown after the classroom closes.
        if (currentActivity instanceof ClassroomActivity) {
            LogUtils.e(LOG_TAG, "activity is ClassroomActivity");
            return;
        }
        // An empty or null message falls back to the built-in notice text; the title is empty and
        // the single button only dismisses the dialog.
        DialogUtil.createOneBtnDialog(currentActivity, "", TextUtils.isEmpty(msg) ? "您已在另一设备进入直播间上课" : msg, "我知道了", new DismissDialogListener()).show();
    }
}
